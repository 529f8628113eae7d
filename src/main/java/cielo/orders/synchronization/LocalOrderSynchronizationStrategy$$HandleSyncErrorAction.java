/*
 * RxJava Action1 that passes each received throwable to handleSyncError on the bound strategy,
 * behaving the same as LocalOrderSynchronizationStrategy$$HandleErrorAction.
 */
package cielo.orders.synchronization;

import rx.functions.Action1;

final class LocalOrderSynchronizationStrategy$$HandleSyncErrorAction implements Action1 {

  private final LocalOrderSynchronizationStrategy strategy;

  private LocalOrderSynchronizationStrategy$$HandleSyncErrorAction(LocalOrderSynchronizationStrategy strategy) {
    this.strategy = strategy;
  }

  /**
   * Builds a new instance on every call, unlike the single shared instance in SyncErrorFunc.
   */
  public static Action1 lambdaFactory$(LocalOrderSynchronizationStrategy strategy) {
    return new LocalOrderSynchronizationStrategy$$HandleSyncErrorAction(strategy);
  }

  @Override
  public void call(Object throwable) {
    strategy.handleSyncError((Throwable) throwable);
  }
}
