package unnamed;

import com.lc.btl.lf.cache.BaseDiskCache;
import com.lc.btl.lf.cache.BaseMemoryCache;

import java.util.List;

/**
 * Removal of one item from the list caches.
 */
public final class CacheHelper {

    public static <F, T> void remove(BaseMemoryCache<F, T> cache, T data) {
        synchronized (cache) {
            cache.getList().remove(data);
        }
    }

    /**
     * Reads the stored items, drops the first one equal to data and stores the rest again.
     */
    public static <DB, T> void remove(BaseDiskCache<DB, T> cache, T data) {
        synchronized (cache) {
            List<T> items = cache.transferFrom(cache.getDiskData());
            if (items != null && items.remove(data)) {
                cache.clearData();
                cache.putDiskData(cache.transferTo(items));
            }
        }
    }
}
