package cielo.products.repository.remote.retrofit.marshaler

/**
 * Turns a value into the form a remote endpoint stores.
 */
interface Marshaller<I, O> {
    fun marshal(input: I): O
}
