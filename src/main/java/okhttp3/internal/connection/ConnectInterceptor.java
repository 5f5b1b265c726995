/*
 * Casts the chain to its concrete form, asks the chain's stream allocation for a new stream and
 * its connection, and hands both, with the unchanged request, to the next interceptor.
 */
package okhttp3.internal.connection;

import java.io.IOException;

import unnamed.Interceptor;
import unnamed.OkHttpClient;
import unnamed.RealInterceptorChain;
import unnamed.Request;
import unnamed.Response;

/**
 * Opens a connection to the target server and proceeds to the next interceptor.
 */
public final class ConnectInterceptor implements Interceptor {
  public final OkHttpClient client;

  public ConnectInterceptor(OkHttpClient client) {
    this.client = client;
  }

  @Override public Response intercept(Interceptor.Chain chain) throws IOException {
    RealInterceptorChain realChain = (RealInterceptorChain) chain;
    Request request = realChain.request();
    StreamAllocation call = realChain.streamAllocation();
    // Only GET skips the extensive health checks; POST, for example, yields true.
    boolean doExtensiveHealthChecks = !request.method().equals("GET");

    // Arguments are evaluated left to right, so connection() runs after newStream and reports what
    // newStream left on the allocation.
    return realChain.proceed(
        request,
        call,
        call.newStream(client, chain, doExtensiveHealthChecks),
        call.connection());
  }
}
