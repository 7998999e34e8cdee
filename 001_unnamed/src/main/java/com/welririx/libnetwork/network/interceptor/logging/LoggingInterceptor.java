/*
 * An OkHttp interceptor that logs a request before passing it down the chain and its response
 * after, timed around proceed. Bodies are read only when their media type looks textual: the
 * request body is written into a separate buffer, and the response body is peeked, so the caller
 * still reads the whole stream.
 */
package com.welririx.libnetwork.network.interceptor.logging;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * Writes each request and its response to the log under the builder's tags: the request line and status
 * ({@link Level#BASIC}), plus the headers ({@link Level#HEADERS}), plus text bodies ({@link Level#BODY}). Nothing is
 * written unless the builder made it loggable.
 */
public class LoggingInterceptor implements Interceptor {
  private static final long MAX_BODY = 64 * 1024;
  private final Builder builder;

  private LoggingInterceptor(Builder builder) {
    this.builder = builder;
  }

  @Override
  public Response intercept(Chain chain) throws IOException {
    Request request = chain.request();
    // Turned off, or at level NONE, the request goes straight through with no timing or logging.
    if (!builder.loggable || builder.level == Level.NONE) {
      return chain.proceed(request);
    }
    StringBuilder out = new StringBuilder(request.method()).append(' ').append(request.url());
    if (builder.level != Level.BASIC) {
      out.append('\n').append(request.headers());
    }
    RequestBody body = request.body();
    // For example, application/json or text/plain bodies are logged, while image/jpeg or a body
    // with no type is skipped.
    if (builder.level == Level.BODY && body != null && isText(body.contentType())) {
      Buffer buffer = new Buffer();
      body.writeTo(buffer);
      out.append('\n').append(buffer.readUtf8());
    }
    LogUtils.log(builder.type, builder.requestTag, out.toString());

    long start = System.nanoTime();
    Response response = chain.proceed(request);
    // The time covers everything below this interceptor in the chain, the network included.
    long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
    // response.request() is the request that produced this response, which can differ from the one
    // sent here after redirects.
    out = new StringBuilder().append(response.code()).append(' ').append(response.request().url())
        .append(" (").append(tookMs).append(" ms)");
    if (builder.level != Level.BASIC) {
      out.append('\n').append(response.headers());
    }
    if (builder.level == Level.BODY && response.body() != null && isText(response.body().contentType())) {
      // peekBody copies at most MAX_BODY bytes, so a longer body is cut at 64 KB in the log while
      // the response body itself stays unread.
      out.append('\n').append(response.peekBody(MAX_BODY).string());
    }
    LogUtils.log(builder.type, builder.responseTag, out.toString());
    return response;
  }

  private static boolean isText(MediaType type) {
    if (type == null) return false;
    // Only the subtype is lowered; the type must be exactly "text".
    String subtype = type.subtype().toLowerCase();
    return type.type().equals("text") || subtype.contains("json") || subtype.contains("xml")
        || subtype.contains("x-www-form-urlencoded");
  }

  public static class Builder {
    /**
     * Off by default, so a builder that only sets a level still logs nothing.
     */
    private boolean loggable;
    private Level level = Level.BASIC;
    private int type = android.util.Log.DEBUG;
    private String requestTag = "Request";
    private String responseTag = "Response";

    public Builder loggable(boolean loggable) {
      this.loggable = loggable;
      return this;
    }

    public Builder setLevel(Level level) {
      this.level = level;
      return this;
    }

    /** The android.util.Log level the lines are written at. */
    public Builder log(int type) {
      this.type = type;
      return this;
    }

    public Builder request(String tag) {
      this.requestTag = tag;
      return this;
    }

    public Builder response(String tag) {
      this.responseTag = tag;
      return this;
    }

    public LoggingInterceptor build() {
      return new LoggingInterceptor(this);
    }
  }
}
