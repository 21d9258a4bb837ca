/*
 * Runs an anonymous subclass of l1 whose a(Boolean) is replaced by a given suspend block. Every
 * constructor argument is a distinct instance or string, so each one can be traced. The tests
 * check what a("s", 4) returns, which fields of the shared le3.Meta it fills, which exceptions
 * come out of it, and the order in which a(w0, Boolean) hands values to a w0.
 */
package dramerex

import com.google.android.libraries.ads.mobile.sdk.common.BaseRequest
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class L1Test {
  private val meta = le3.Meta()
  private val trace = le3("ta", "tb", meta, "td")
  private val req = BaseRequest()
  private val type = pq2()
  private val ad = h1(50, "hf", "hb")
  private val common = kv()
  private val tx = az2()
  private val place = xa2()

  private fun loader(render: suspend () -> gu0) =
    object : l1(trace, req, type, 7L, 3, ad, common, tx, "rid", place) {
      override suspend fun a(z: Boolean) = render()
    }

  private fun run(render: suspend () -> gu0) = runBlocking { loader(render).a("s", 4) }

  /**
   * Runs a block that throws t and returns whatever escaped; the !! fails if nothing did.
   */
  private fun thrown(t: Throwable) = runCatching { run { throw t } }.exceptionOrNull()!!

  // Under -ea, kotlinx.coroutines' stack-trace recovery may rethrow a copy whose cause is the
  // original; this undoes that.
  private fun Throwable.orig() = cause?.takeIf { it.javaClass == javaClass } ?: this

  @Test fun rendersAndFillsMetadata() {
    val result = wt0()
    assertSame(result, run { result })
    // Expects rid from the constructor, then the 4 and "s" given to a, then h1's f and its third
    // argument.
    assertEquals(listOf("rid", 4, "s", "hf", "hb"), meta.run { listOf(a, b, c, d, g) })
  }

  @Test fun slowRenderTimesOut() {
    // h1 was built with 50, so a 10 s render yields a du0 result instead of throwing.
    val result = run { delay(10_000); wt0() } as du0
    assertEquals("Timed out while waiting 50 for rendering.", result.message)
  }

  @Test fun errors() {
    val h = hu0()
    val v = vn3()
    val x = IllegalStateException("x")
    val c = CancellationException("c")
    // hu0 and vn3 come out as thrown. Other errors, including the CancellationException type that
    // coroutines also use, come out wrapped in qt0 or lt0 with the original as cause.
    assertSame(h, thrown(h).orig())
    assertSame(v, thrown(v).orig())
    thrown(x).let { assertTrue(it is qt0); assertSame(x, it.cause!!.orig()) }
    thrown(c).let { assertTrue(it is lt0); assertSame(c, it.cause!!.orig()) }
  }

  @Test fun buildsInOrder() {
    val w = w0()
    assertSame(w, loader { wt0() }.a(w, true))
    // The trace's fields are spread out as ta, tb, meta, td between the az2 and the pq2, and the
    // Boolean given to a follows 7L.
    val want = listOf(ad, common, tx, "ta", "tb", meta, "td", type, req, 7L, true, 3, place)
    assertEquals(want, w.values)
  }

  @Test fun o00HandsM00() = runBlocking<Unit> {
    val n = nn3()
    val got = mutableListOf<m00>()
    val o: ih1 = o00(n)
    o.a(zl3 { got += it })
    assertSame(n, got.single().a)
    assertNull(got.single().b)
    assertThrows(ClassCastException::class.java) { runBlocking { o.a("x") } }
  }
}
