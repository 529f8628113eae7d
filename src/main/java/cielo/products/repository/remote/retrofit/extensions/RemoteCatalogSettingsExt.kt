/*
 * Builds a RemoteTerminal from the saved settings, or gives null when no terminal UUID is stored.
 */
package cielo.products.repository.remote.retrofit.extensions

import cielo.products.repository.remote.retrofit.RemoteCatalogSettings
import cielo.products.repository.remote.retrofit.entities.RemoteTerminal

fun RemoteCatalogSettings.getRemoteTerminal() =
        getTerminalUUID()?.let { RemoteTerminal(it, getMerchantId(), getTerminalId()) }
