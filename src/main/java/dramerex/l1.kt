package dramerex

import com.google.android.libraries.ads.mobile.sdk.common.BaseRequest
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

/**
 * Base loader that renders an ad for one request inside a trace span.
 *
 * @param traceMetaSet Tracing metadata for the ad request.
 * @param baseRequest The base ad request information.
 * @param requestType The type of the ad request.
 * @param adConfiguration Configuration details for the specific ad.
 * @param commonConfiguration Global ad SDK configurations.
 * @param serverTransaction Information about the server-side transaction.
 * @param uniqueRenderId A unique identifier for the ad render request.
 */
abstract class l1(
  traceMetaSet: le3,
  baseRequest: BaseRequest,
  requestType: pq2,
  d: Long,
  e: Int,
  adConfiguration: h1,
  commonConfiguration: kv,
  serverTransaction: az2,
  uniqueRenderId: String,
  placementIdWrapper: xa2,
) : i1 {
  @JvmField val a: le3 = traceMetaSet
  @JvmField val b: BaseRequest = baseRequest
  @JvmField val c: pq2 = requestType
  @JvmField val d: Long = d
  @JvmField val e: Int = e
  @JvmField val f: h1 = adConfiguration
  @JvmField val g: kv = commonConfiguration
  @JvmField val h: az2 = serverTransaction
  @JvmField val i: String = uniqueRenderId
  @JvmField val j: xa2 = placementIdWrapper

  /**
   * Adds this loader's configurations (ad, global, trace, request) to [componentBuilder].
   *
   * @return The builder with the configurations applied.
   */
  fun a(componentBuilder: w0, z: Boolean): w0 =
    componentBuilder
      .a(f)
      .a(g)
      .a(h)
      .a(a.a)
      .a(a.b)
      .a(a.c)
      .a(a.d)
      .a(c)
      .a(b)
      .a(d)
      .a(z)
      .a(e)
      .a(j)

  fun c(): h1 = f

  fun d(): az2 = h

  /**
   * Performs the rendering of the ad.
   *
   * @return Result of the ad rendering.
   */
  abstract suspend fun a(z: Boolean): gu0

  /**
   * Renders the ad within a trace span. A render timeout is returned as a [du0] result; other
   * errors are recorded on the span and rethrown, wrapped where needed.
   */
  override suspend fun a(s: String, i: Int): gu0 =
    je3.a(wu0.CUI_NAME_ADREQUEST_MEDIATION_ADAPTER, emptyList(), true).use { span ->
      try {
        je3.a().a(a)
        val metadata = a.c
        metadata.a = this.i
        metadata.c = s
        metadata.b = i
        metadata.d = f.f
        metadata.g = f.b()

        // A timeout of the render itself becomes a du0 result rather than an exception. Only
        // timeouts from elsewhere reach the outer catch.
        val result: gu0 = try {
          // f.a() bounds the abstract render. A zero or negative value times out at once.
          withTimeout(f.a()) { a(false) }
        } catch (timeout: TimeoutCancellationException) {
          du0("Timed out while waiting ${f.a()} for rendering.", timeout)
        }
        // Only wt0 results go to ye3.a. Every result is still returned.
        if (result is wt0) {
          ye3.a(result)
        }
        result
      } catch (throwable: Throwable) {
        span.b(throwable)
        // vn3 is rethrown unchanged after span.b and before span.a is called.
        if (throwable is vn3) throw throwable
        span.a(throwable)
        // TimeoutCancellationException extends CancellationException, so this check must come
        // first or timeouts would be wrapped as lt0.
        if (throwable is TimeoutCancellationException) throw lv0(throwable)
        if (throwable is CancellationException) throw lt0(throwable)
        // hu0 errors pass through as they are. Anything else is wrapped in qt0.
        if (throwable is hu0) throw throwable
        throw qt0(throwable)
      }
    }
}
