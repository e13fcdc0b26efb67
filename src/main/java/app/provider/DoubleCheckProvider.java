/*
 * Memoizing provider. wrap leaves an existing DoubleCheckProvider as is, so it never double-wraps.
 * get() checks the volatile instance without locking, then re-checks under the lock, so the
 * delegate runs once per successful fill.
 */
package app.provider;

public final class DoubleCheckProvider implements Provider {
	public static final Object UNINITIALIZED = new Object();

	public volatile Provider delegate;
	public volatile Object instance;

	public static Provider wrap(Provider delegate) {
		if (delegate instanceof DoubleCheckProvider) {
			return delegate;
		}
		DoubleCheckProvider doubleCheck = new DoubleCheckProvider();
		doubleCheck.instance = UNINITIALIZED;
		doubleCheck.delegate = delegate;
		return doubleCheck;
	}

	@Override
	public Object get() {
		Object result = instance;
		if (result == UNINITIALIZED) {
			synchronized (this) {
				result = instance;
				if (result == UNINITIALIZED) {
					// If the delegate throws, instance stays UNINITIALIZED and delegate is kept,
					// so a later call retries.
					result = delegate.get();

					Object currentInstance = instance;
					if (currentInstance != UNINITIALIZED && currentInstance != result) {
						// 这个实例不为空，接卸不能获取新的实例，一定是递归调用，形成的环
						throw new IllegalStateException("Scoped provider was invoked recursively returning " + "different results: " + currentInstance + " & " + result + ". This is likely due to a circular dependency.");
					}
					// instance is set before delegate is cleared, and delegate is only read while
					// instance is still the sentinel.
					instance = result;
					// 清楚数据
					delegate = null;
				}
			}
		}
		return result;
	}

}
