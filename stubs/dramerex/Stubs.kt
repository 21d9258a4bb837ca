// Stand-ins for the ad SDK types that l1 and o00 use (the SDK itself can't be had here); only the
// members they call.
package dramerex

import com.google.android.libraries.ads.mobile.sdk.common.BaseRequest
import java.io.Closeable

class le3(val a: String, val b: String, val c: Meta, val d: String) {
  class Meta {
    var a = ""
    var b = 0
    var c = ""
    var d = ""
    var g = ""
  }
}

class pq2

class kv

class az2

class xa2

class nn3

/** [a] is the render timeout in ms. */
class h1(private val renderTimeoutMs: Long, val f: String, private val n: String) {
  fun a() = renderTimeoutMs

  fun b() = n
}

interface i1 {
  suspend fun a(s: String, i: Int): gu0
}

interface ih1 {
  suspend fun a(o: Any?)
}

/** Records each value it is handed, in order, in [values]. */
open class w0 {
  val values = mutableListOf<Any?>()

  private fun record(x: Any?) = apply { values += x }

  open fun a(x: h1) = record(x)
  open fun a(x: kv) = record(x)
  open fun a(x: az2) = record(x)
  open fun a(x: String) = record(x)
  open fun a(x: le3.Meta) = record(x)
  open fun a(x: pq2) = record(x)
  open fun a(x: BaseRequest) = record(x)
  open fun a(x: Long) = record(x)
  open fun a(x: Boolean) = record(x)
  open fun a(x: Int) = record(x)
  open fun a(x: xa2) = record(x)
}

open class gu0

class du0(val message: String, val cause: Throwable) : gu0()

class wt0 : gu0()

enum class wu0 { CUI_NAME_ADREQUEST_MEDIATION_ADAPTER }

object je3 {
  class Span : Closeable {
    fun a(t: Throwable) {}

    fun b(t: Throwable) {}

    override fun close() {}
  }

  fun a(n: wu0, l: List<Any>, b: Boolean) = Span()

  fun a() = this

  fun a(t: le3) {}
}

object ye3 {
  fun a(r: wt0) {}
}

class hu0 : Exception()

class vn3 : Exception()

class lv0(cause: Throwable) : Exception(cause)

class lt0(cause: Throwable) : Exception(cause)

class qt0(cause: Throwable) : Exception(cause)

fun interface zl3 {
  fun a(m: m00)
}

class m00(val a: nn3, val b: Any?)
