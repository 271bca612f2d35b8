/*
 * Builds object pools that fall back to a factory whenever the backing pool is empty. release runs
 * the resetter on the instance before offering it to the backing pool, which returns false when it
 * declines the instance; create always installs the shared no-op resetter.
 */
package app.pool;

import android.util.Log;

import androidx.core.util.Pools;
import androidx.core.util.Pools.Pool;

import com.bumptech.glide.util.pool.StateVerifier;

public final class FactoryPools
{
   public static final Resetter<Object> NO_OP_RESETTER = new Resetter<Object>()
   {
      @Override
      public void reset(Object object) {}
   };

   /**
    * SimplePool rejects a maxSize of zero or less with IllegalArgumentException.
    */
   public static <T extends Poolable> Pool<T> create(int maxSize, Factory<T> factory)
   {
      return new FactoryPool<T>(new Pools.SimplePool<T>(maxSize), factory, (Resetter) NO_OP_RESETTER);
   }

   public static final class FactoryPool<T> implements Pool<T>
   {
      public final Factory<T> factory;
      public final Resetter<T> resetter;
      public final Pool<T> pool;

      public FactoryPool(Pool<T> pool, Factory<T> factory, Resetter<T> resetter)
      {
         this.pool = pool;
         this.factory = factory;
         this.resetter = resetter;
      }

      @Override
      public T acquire()
      {
         T result = this.pool.acquire();
         // An empty pool yields null, so a new instance is built and logged when verbose logging
         // is enabled for the FactoryPools tag.
         if (result == null)
         {
            result = this.factory.create();
            if (Log.isLoggable("FactoryPools", Log.VERBOSE))
               Log.v("FactoryPools", "Created new " + result.getClass());
         }
         // StateVerifier's recycled flag is set only inside Glide's own pools (no public setter).
         return result;
      }

      @Override
      public boolean release(T instance)
      {
         this.resetter.reset(instance);
         return this.pool.release(instance);
      }
   }

   public interface Factory<T>
   {
       T create();
   }

   public interface Resetter<T>
   {
       void reset(T object);
   }

   public interface Poolable
   {
       StateVerifier getVerifier();
   }
}
