package cielo.orders.aidl;

parcelable ParcelableResultOrders;
