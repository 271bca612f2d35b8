package app.clip.attr;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import app.clip.ClipState;

import thank.you.greetings.R;

import java.lang.ref.WeakReference;

public class ClipAttributes
{
   /* Reference to View's context */
   public WeakReference<Context> context;
   /* Reference to View's attribute set */
   public WeakReference<AttributeSet> attributeSet;
   /* Reference to TypedArray from resource loading */
   public WeakReference<TypedArray> typedArray;
   public ClipState cache;

   public ClipAttributes(WeakReference<Context> context, WeakReference<AttributeSet> attributeSet,
                         Listener listener)
   {
      this.context = context;
      this.attributeSet = attributeSet;
      this.cache = new ClipState();
   }

   public final TypedArray getTypedArray()
   {
      // Obtained once and reused; once the weak reference is cleared, the next call obtains it
      // again.
      if (typedArray == null || typedArray.get() == null)
         typedArray = new WeakReference<TypedArray>(getContext().getTheme()
               .obtainStyledAttributes(attributeSet.get(), R.styleable.mtrl_clip_layer, 0, 0));
      return typedArray.get();
   }

   public interface Listener
   {
   }

   public final Context getContext()
   {
      // Returns null once the context has been garbage collected.
      return context.get();
   }
}
