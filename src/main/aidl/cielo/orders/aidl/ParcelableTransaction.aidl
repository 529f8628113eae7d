package cielo.orders.aidl;

parcelable ParcelableTransaction;
