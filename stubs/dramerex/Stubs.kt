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
class h1(private val t: Long, val f: String, private val n: String) {
  fun a() = t

  fun b() = n
}

interface i1 {
  suspend fun a(s: String, i: Int): gu0
}

interface ih1 {
  suspend fun a(o: Any?)
}

/** Records each value it is handed, in order, in [v]. */
open class w0 {
  val v = mutableListOf<Any?>()

  private fun r(x: Any?) = apply { v += x }

  open fun a(x: h1) = r(x)
  open fun a(x: kv) = r(x)
  open fun a(x: az2) = r(x)
  open fun a(x: String) = r(x)
  open fun a(x: le3.Meta) = r(x)
  open fun a(x: pq2) = r(x)
  open fun a(x: BaseRequest) = r(x)
  open fun a(x: Long) = r(x)
  open fun a(x: Boolean) = r(x)
  open fun a(x: Int) = r(x)
  open fun a(x: xa2) = r(x)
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
