/*
 * Pushes a locally stored order to the remote order service and records in the local repository
 * when the two are in step. The public synchronize skips orders already marked synced after their
 * last edit. It fetches the remote copy only for orders synced before, then hands both copies to a
 * private dispatcher on the Android main thread. The dispatcher first posts local transactions the
 * remote copy lacks. Then, by the local status, it creates the remote order or drives it through
 * the remote paid, approve, close or re-enter calls in that order, marking the order synchronized
 * at the end of each chain. Failures go to handleSyncError, and a chain stopped before its mark
 * step leaves the local sync status as it was.
 */
package cielo.orders.synchronization;

import android.util.Log;

import cielo.orders.domain.Order;
import cielo.orders.domain.OrderType;
import cielo.orders.domain.Status;
import cielo.orders.domain.Transaction;
import cielo.orders.repository.local.LocalOrderRepository;
import cielo.orders.repository.local.SynchronizationStatus;
import cielo.orders.repository.remote.RemoteOrderRepository;

import com.crashlytics.android.Crashlytics;

import java.io.IOException;
import java.util.Date;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class LocalOrderSynchronizationStrategy implements OrderSynchronizationStrategy {

    private final LocalOrderRepository localOrderRepository;
    private final RemoteOrderRepository remoteOrderRepository;

    @Inject
    public LocalOrderSynchronizationStrategy(LocalOrderRepository localOrderRepository, RemoteOrderRepository remoteOrderRepository) {
        this.localOrderRepository = localOrderRepository;
        this.remoteOrderRepository = remoteOrderRepository;
    }

    @Override
    public void synchronize(final Order localOrder) {

        // The stored status gives whether the order was marked synced, the time of that mark, and
        // whether it may sync at all.
        SynchronizationStatus synchronizationStatus = localOrderRepository.getOrderSynchronizationStatus(localOrder.getId());

        Date synchronizationDate = synchronizationStatus.synchronizationDate();

        Date localModificationDate = localOrder.getLastModificationDate();

        // Only a synced mark strictly later than the last local edit counts; a mark at the same
        // instant as the edit fails after(), so the order is sent again.
        boolean isSynced = synchronizationStatus.synced() && synchronizationDate.after(localModificationDate);

        if (isSynced) {
            return;
        }

        // The flag is set before any remote work starts, so it stays on even if this attempt
        // fails.
        if (!synchronizationStatus.allowedToSync()) {
            localOrderRepository.markOrderAsAllowedToSynchronize(localOrder.getId());
        }

        // The lookup runs inside flatMap so each kind of failure can be mapped below, and
        // observeOn puts the branch logic and its local repository writes on the Android main
        // thread.
        Observable.just(localOrder)
        .flatMap(((Order order) -> {
            // A non-null sync date means the order reached the server before, so the remote copy
            // is fetched. Otherwise null is passed on, which sends each status branch to its
            // create path. A failed fetch is logged. A network failure tells nothing of the remote
            // copy, so it ends this sync and the order waits for the next one; any other failure
            // becomes null, so it is handled like an order with no remote copy.
            if (localOrder.getSyncDate() != null)
                return remoteOrderRepository.findOrderByIdAsObservable(localOrder.getId()).onErrorResumeNext(throwable -> {
                    handleSyncError(throwable);
                    return throwable instanceof IOException ? Observable.<Order>empty() : Observable.<Order>just(null);
                });
            else return Observable.just(null);
        }))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(((Order remoteOrder) -> {
            synchronize(localOrder, remoteOrder);
        }), ((Throwable throwable) -> {
            // Fetch failures never reach here, since onErrorResumeNext has already turned them
            // into an empty stream or null.
            this.handleSyncError(throwable);
        }));
    }

    /**
     * Picks the remote calls from the local status and, within it, the remote copy's status; a
     * null remoteOrder means the server has no copy, so the order is created there. Each branch
     * only starts asynchronous chains and returns at once.
     */
    private void synchronize(final Order localOrder, Order remoteOrder) {

        // Only a remote copy can lack transactions; an order never sent has none to compare.
        if (remoteOrder != null) {
            // Nothing below waits for these posts to finish, since they run in a separate
            // subscription from the status chain.
            sendPendingCancellationTransaction(localOrder, remoteOrder);
        }

        if (localOrder.getStatus() == Status.ENTERED) {

            enterOrderAsObservable(localOrder, remoteOrder);

        } else if (localOrder.getStatus() == Status.PAID) {

            if (remoteOrder == null) {
                // Creates the order as entered, posts its pending transactions, then calls paid.
                // doOnCompleted sits before onErrorReturn, so paid runs only if creation and every
                // post succeed; onErrorReturn stops the error from reaching the bare subscribe(),
                // which has no error handler.
                remoteOrderRepository.createEnteredOrderAsObservable(localOrder).observeOn(AndroidSchedulers.mainThread()).flatMap(this::postPendingTransactionsObservable).doOnError(throwable -> {
                    handleSyncError(throwable);
                }).doOnCompleted(() -> {
                    callPaidOrder(localOrder, null);
                }).onErrorReturn((throwable) -> {
                    return null;
                }).subscribe();
            } else {
                //check if all local transactions were posted to the pending order...
                //callPaidOrder marks the order synchronized only once the paid call succeeds
                Observable.from(localOrder.getTransactions()).filter((transaction -> {
                    return !hasTransaction(remoteOrder, transaction);
                })).flatMap((transaction) -> {
                    return remoteOrderRepository.postTransaction(remoteOrder.getId(), transaction);
                }).observeOn(AndroidSchedulers.mainThread()).doOnCompleted(() -> {
                    callPaidOrder(localOrder, null);
                }).subscribe(((postedTransaction) -> {
                    Log.d("SynchronizeOrder","A new transaction was posted: " + postedTransaction);
                }), ((throwable) -> {
                    handleSyncError(throwable);
                }));
            }

        } else if (localOrder.getStatus() == Status.APPROVED) {

            if (remoteOrder == null) {
                // Creates the order directly as approved and marks it synchronized under the id of
                // the order the server returned.
                remoteOrderRepository.createApprovedOrderAsObservable(localOrder).observeOn(AndroidSchedulers.mainThread()).subscribe(approvedOrder -> {
                    localOrderRepository.markOrderAsSynchronized(approvedOrder.getId());
                }, throwable -> {
                    handleSyncError(throwable);
                });
            } else if (remoteOrder.getStatus() == Status.PAID) {
                //remote order is paid but wasn't approved... approves it
                callApproveOrder(localOrder, remoteOrder);
            } else if (remoteOrder.getStatus() == Status.ENTERED || remoteOrder.getStatus() == Status.RE_ENTERED) {
                //send pending transactions, then the remote order is paid and approved
                postPendingTransactionsObservable(localOrder).doOnError(throwable -> {
                    handleSyncError(throwable);
                }).doOnCompleted(() -> {
                    // Paid then approve start only after every pending transaction was posted;
                    // this inner chain has its own error handler, and a failure there leaves the
                    // order unmarked.
                    remoteOrderRepository.paidOrderAsObservable(localOrder.getId()).flatMap(aVoid -> {
                        return remoteOrderRepository.approveOrderAsObservable(localOrder.getId());
                    }).observeOn(AndroidSchedulers.mainThread()).subscribe(aVoid -> {
                        localOrderRepository.markOrderAsSynchronized(localOrder.getId());
                    }, throwable -> {
                        handleSyncError(throwable);
                    });
                }).onErrorReturn((throwable) -> {
                    return null;
                }).subscribe();
            } else {

                //check if the last transaction is a cancellation to decide if paid should be called or not
                //if there is a re reetered order and the last transaction is a cancellation then it should not at PAID to cancelled one...
                //if the remote order is in entered and the last transactions is cancellation then also dont add it
                if (remoteOrder.getStatus() != Status.APPROVED  && !localOrder.getTransactions().get(localOrder.getTransactions().size() - 1).getType().equals("CANCELLATION")) {
                    // Reached for a remote status other than entered, re-entered or paid; when it
                    // is approved the list is not read. For a non-approved copy whose last local
                    // transaction is not a cancellation, paid then approve is sent; this chain has
                    // no observeOn, so its callbacks, the local mark included, run on whatever
                    // thread the remote calls emit on.
                    AndroidSchedulers.mainThread().createWorker().schedule(() -> {
                        remoteOrderRepository.paidOrderAsObservable(remoteOrder.getId()).flatMap(aVoid -> {
                            return remoteOrderRepository.approveOrderAsObservable(remoteOrder.getId());
                        }).subscribe(aVoid -> {
                            localOrderRepository.markOrderAsSynchronized(remoteOrder.getId());
                        }, throwable -> {
                            handleSyncError(throwable);
                        });
                    });
                } else {
                    // With an approved copy or a trailing cancellation, no status call is made:
                    // missing transactions are posted, and the order is marked only when all posts
                    // complete.
                    Observable.from(localOrder.getTransactions()).filter((transaction -> {
                        return !hasTransaction(remoteOrder, transaction);
                    })).flatMap((transaction) -> {
                        return remoteOrderRepository.postTransaction(remoteOrder.getId(), transaction);
                    }).observeOn(AndroidSchedulers.mainThread()).subscribe(((postedTransaction) -> {
                        Log.d("SynchronizeOrder","A new transaction was posted: " + postedTransaction);
                    }), (throwable -> {
                        handleSyncError(throwable);
                    }), () -> {
                        localOrderRepository.markOrderAsSynchronized(remoteOrder.getId());
                    });
                }
            }

        } else if (localOrder.getStatus() == Status.CLOSED) {

            if (remoteOrder == null) {
                // Creates the order as approved, closes it, then marks it under the local id.
                remoteOrderRepository.createApprovedOrderAsObservable(localOrder)
                        .flatMap(order -> remoteOrderRepository.closeOrderAsObservable(order.getId())
                        ).observeOn(AndroidSchedulers.mainThread()).subscribe(approvedOrder -> {
                    localOrderRepository.markOrderAsSynchronized(localOrder.getId());
                }, throwable -> {
                    handleSyncError(throwable);
                });
            } else if (remoteOrder.getStatus() == Status.PAID) {
                // Close starts from approve's emitted item and the mark from close's, so an
                // observable that completes without an item ends the chain unmarked.
                remoteOrderRepository.approveOrderAsObservable(localOrder.getId()).flatMap((voidArg) -> {
                    return remoteOrderRepository.closeOrderAsObservable(localOrder.getId());
                }).observeOn(AndroidSchedulers.mainThread()).subscribe((input) -> {
                    localOrderRepository.markOrderAsSynchronized(localOrder.getId());
                }, (throwable -> {
                    handleSyncError(throwable);
                }));
            } else if (remoteOrder.getStatus() == Status.ENTERED || remoteOrder.getStatus() == Status.RE_ENTERED) {
                // After the pending transactions, the remote order is paid, approved and closed.
                postPendingTransactionsObservable(localOrder).doOnError(throwable -> {
                    handleSyncError(throwable);
                }).doOnCompleted(() -> {
                    // Pending posts come first, then paid, approve and close, each started from
                    // the previous call's item.
                    remoteOrderRepository.paidOrderAsObservable(localOrder.getId()).flatMap(aVoid -> {
                        return remoteOrderRepository.approveOrderAsObservable(localOrder.getId());
                    }).flatMap(aVoid -> {
                        return remoteOrderRepository.closeOrderAsObservable(localOrder.getId());
                    }).observeOn(AndroidSchedulers.mainThread()).subscribe(aVoid -> {
                        localOrderRepository.markOrderAsSynchronized(localOrder.getId());
                    }, throwable -> {
                        handleSyncError(throwable);
                    });
                }).onErrorReturn((throwable) -> {
                    return null;
                }).subscribe();
            } else {
                // An approved copy needs only the missing transactions and the close; close runs
                // in the completion callback, so a failed post skips it and the order stays
                // unmarked.
                if (remoteOrder.getStatus() == Status.APPROVED) {
                    Observable.from(localOrder.getTransactions()).filter((transaction -> {
                        return !hasTransaction(remoteOrder, transaction);
                    })).flatMap((transaction) -> {
                        return remoteOrderRepository.postTransaction(remoteOrder.getId(), transaction);
                    }).observeOn(AndroidSchedulers.mainThread()).subscribe((postedTransaction -> {
                        Log.d("SynchronizeOrder","A new transaction was posted: " + postedTransaction);
                    }), throwable -> {
                        handleSyncError(throwable);
                    }, () -> {
                        remoteOrderRepository.closeOrderAsObservable(localOrder.getId()).subscribe(aVoid -> {
                            localOrderRepository.markOrderAsSynchronized(localOrder.getId());
                        }, throwable -> {
                            handleSyncError(throwable);
                        });
                    });
                } else {
                    // Any other remote status gets the full paid, approve and close sequence, with
                    // no observeOn, as in the matching approved-status branch.
                    AndroidSchedulers.mainThread().createWorker().schedule(() -> {
                        remoteOrderRepository.paidOrderAsObservable(remoteOrder.getId()).flatMap(aVoid -> {
                            return remoteOrderRepository.approveOrderAsObservable(remoteOrder.getId());
                        }).flatMap(aVoid -> {
                            return remoteOrderRepository.closeOrderAsObservable(remoteOrder.getId());
                        }).subscribe(aVoid -> {
                            localOrderRepository.markOrderAsSynchronized(remoteOrder.getId());
                        }, throwable -> {
                            handleSyncError(throwable);
                        });
                    });
                }
            }
        }else {

            // For any other local status, a remote copy is moved to re-entered unless it already
            // is. With no remote copy, every status except draft is sent as a newly entered order.
            if (remoteOrder != null) {
                if (!remoteOrder.getStatus().equals(Status.RE_ENTERED))
                    remoteOrderRepository.reenterOrderAsObservable(localOrder.getId()).observeOn(AndroidSchedulers.mainThread()).subscribe((input) -> {
                        localOrderRepository.markOrderAsSynchronized(localOrder.getId());
                    }, (Throwable error) -> {
                        handleSyncError(error);
                    });
                else
                    sendPendingCancellationTransaction(localOrder, remoteOrder);
            } else {
                if (!localOrder.getStatus().equals(Status.DRAFT))
                    enterOrderAsObservable(localOrder, null);
            }

        }
    }

    /**
     * Matches by transaction id alone and scans the whole list, so each filter that calls it costs
     * the product of both list sizes.
     */
    private boolean hasTransaction(Order order, Transaction transaction) {
        for (Transaction transactionInList : order.getTransactions()) {
            if (transactionInList.getId().equals(transaction.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Posts every local transaction whose id the remote copy lacks, of any type. Each is marked
     * under the remote order's id and the id of the transaction the server returned; failures are
     * only logged.
     */
    private void sendPendingCancellationTransaction(Order localOrder, Order remoteOrder) {
        Observable.from(localOrder.getTransactions()).filter(t -> (!hasTransaction(remoteOrder, t))).flatMap(t -> remoteOrderRepository.postTransaction(remoteOrder.getId(), t)).observeOn(AndroidSchedulers.mainThread()).subscribe(t -> {
            localOrderRepository.markTransactionAsSynchronized(remoteOrder.getId(), t.getId());
        }, this::handleSyncError);
    }

    /**
     * Marks the order synchronized when the paid call emits. On failure, a non-null remoteOrder
     * would replace the local order and be marked, so the remote state wins; both callers here
     * pass null, so a failure only logs.
     */
    private void callPaidOrder(final Order localOrder, Order remoteOrder) {
        remoteOrderRepository.paidOrderAsObservable(localOrder.getId()).observeOn(AndroidSchedulers.mainThread()).subscribe(paidOrder -> {
            localOrderRepository.markOrderAsSynchronized(localOrder.getId());
        }, throwable -> {
            this.handleSyncError(throwable);

            if (remoteOrder != null) {
                Log.d("SynchronizeOrder", "overriding local with remote order");
                localOrderRepository.update(remoteOrder);
                localOrderRepository.markOrderAsSynchronized(localOrder.getId());
            }
        });
    }


    /**
     * Same shape as callPaidOrder for approve, but its one caller passes the paid remote copy, so
     * a failed approve overwrites the local order with that copy and marks it synchronized.
     */
    private void callApproveOrder(final Order localOrder, Order remoteOrder) {
        remoteOrderRepository.approveOrderAsObservable(localOrder.getId()).observeOn(AndroidSchedulers.mainThread()).subscribe(approvedOrder -> {
            localOrderRepository.markOrderAsSynchronized(localOrder.getId());
        }, throwable -> {
            this.handleSyncError(throwable);

            if (remoteOrder != null) {
                Log.d("SynchronizeOrder", "overriding local with remote order");
                localOrderRepository.update(remoteOrder);
                localOrderRepository.markOrderAsSynchronized(localOrder.getId());
            }
        });
    }

    private void enterOrderAsObservable(final Order localOrder, Order remoteOrder) {

        // Mutates the caller's order so the object handed to the create call never has a null
        // type.
        if (localOrder.getType() == null) {
            localOrder.setType(OrderType.PAYMENT);
        }

        Observable<Order> enteredOrderObservable;
        // With a remote copy present, no create call is made, and the copy's own status decides
        // below whether transactions may be added.
        if (remoteOrder == null) {
            enteredOrderObservable = remoteOrderRepository.createEnteredOrderAsObservable(localOrder);
        } else {
            enteredOrderObservable = Observable.just(remoteOrder);
        }

        enteredOrderObservable.filter(enteredOrder -> enteredOrder.getStatus().allowTransactionEdition()) //in entered only... if it is in re-entered or a different order cannot add pending transactions
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(this::postPendingTransactionsObservable)
                .doOnError(throwable -> {
                    handleSyncError(throwable);
                })
                .doOnCompleted(() -> {
                    // If the filter drops the order, the stream still completes empty, so the
                    // order is marked with no transactions posted. After an error, doOnCompleted
                    // does not run.
                    localOrderRepository.markOrderAsSynchronized(localOrder.getId());
                })
                .onErrorReturn(throwable -> null)
                .subscribe();
    }

    final Observable<Transaction> postPendingTransactionsObservable(Order enteredOrder) {
        // Does nothing until subscribed. It reads only the transactions the local repository still
        // lists as unsent and posts each under enteredOrder's id, with flatMap not waiting for one
        // post before the next. Each is marked as it returns, so a partial failure leaves only the
        // posted ones marked.
        return localOrderRepository.getTransactionsToSynchronize(enteredOrder.getId()).flatMap(t -> remoteOrderRepository.postTransaction(enteredOrder.getId(), t)).observeOn(AndroidSchedulers.mainThread()).doOnNext((t) -> {
            localOrderRepository.markTransactionAsSynchronized(enteredOrder.getId(), t.getId());
        });
    }

    /**
     * Reports to Crashlytics and writes to the Android log; it neither rethrows nor changes local
     * state.
     */
    final void handleSyncError(Throwable throwable) {
        Crashlytics.logException(throwable);
        Log.e("SynchronizeOrder", "failure synchronizing order", throwable);
    }
}
