package com.solretix.android.offers;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;

class HttpHelper {
   static int socketTimeout = 3000000;
   static long startTime = System.currentTimeMillis();
   static int retryIndex = 1;

   public static String postData(Context context, String url, byte[] body) {
      try {
         if(body == null) {
            body = new byte[0];
         }

         HttpClient client = new DefaultHttpClient();
         client.getParams().setIntParameter("http.socket.timeout", socketTimeout);
         String[] proxy = HostResolver.resolve(context, url);
         HttpPost post;
         if(proxy != null) {
            post = new HttpPost(proxy[0]);
         } else {
            post = new HttpPost(url);
         }

         ByteArrayEntity entity = new ByteArrayEntity(body);
         if(proxy != null) {
            post.addHeader("X-Online-Host", proxy[1]);
         }

         post.addHeader("Content-Type", "text/html");
         post.setEntity(entity);
         HttpResponse response = client.execute(post);
         if(response.getStatusLine().getStatusCode() == 200) {
            InputStream content = response.getEntity().getContent();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];

            while(true) {
               int read = content.read(buffer);
               if(read == -1) {
                  break;
               }

               output.write(buffer, 0, read);
            }

            byte[] data = output.toByteArray();
            output.close();
            content.close();
            String result = DesCipher.decryptBytes(data, AdUtils.desKey);
            client.getConnectionManager().shutdown();
            return result;
         }

         return null;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked exceptions without declaring them.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
