/*
 * Tests SimplePool's contract: acquire gives back the most recently released object first and null
 * when empty, and release returns false once the pool is full. Releasing an instance that is
 * already pooled throws, except for PooledItem instances, which skip that check but are still
 * limited by the size. A size of zero is rejected.
 */
package pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import pooled.PooledItem;

public class SimplePoolTest {
    @Test
    public void acquireReturnsTheLastReleasedFirstAndNullWhenEmpty() {
        SimplePool pool = new SimplePool(2);
        Object first = new Object();
        Object second = new Object();
        assertTrue(pool.release(first));
        assertTrue(pool.release(second));
        // Last in, first out: the second object released is the first acquired.
        assertSame(second, pool.acquire());
        assertSame(first, pool.acquire());
        assertNull(pool.acquire());
    }

    @Test
    public void releaseRefusesWhenFullAndThrowsOnAnInstanceAlreadyPooled() {
        SimplePool pool = new SimplePool(1);
        Object item = new Object();
        assertTrue(pool.release(item));
        // A full pool refuses a new object by returning false, not by throwing.
        assertFalse(pool.release(new Object()));
        // The same instance still in a full pool throws rather than returning false.
        IllegalStateException error = assertThrows(IllegalStateException.class, () -> pool.release(item));
        assertEquals("Already in the pool!", error.getMessage());
    }

    @Test
    public void releasingAPooledItemSkipsTheCheckAndDropsItWhenFull() {
        SimplePool pool = new SimplePool(2);
        PooledItem item = new PooledItem() {};
        pool.release(item);
        pool.release(item);
        // With size 2 the third release is dropped, so the item comes out twice and then the pool
        // is empty.
        pool.release(item);
        assertSame(item, pool.acquire());
        assertSame(item, pool.acquire());
        assertNull(pool.acquire());
    }

    @Test
    public void aSizeOfZeroIsRejected() {
        IllegalArgumentException error = assertThrows(IllegalArgumentException.class, () -> new SimplePool(0));
        assertEquals("The max pool size must be > 0", error.getMessage());
    }
}
