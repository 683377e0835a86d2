/*
 * Keeps one process-wide Context in a static field; getContext returns null until setContext has
 * been called.
 */
package com.bb.dd.util;

import android.content.Context;

public final class ContextHolder  
{  
    private static Context context;  
      
    public static void setContext(Context context)  
    {  
        ContextHolder.context = context;  
    }  
      
    public static Context getContext()  
    {  
        return context;  
    }  
}
