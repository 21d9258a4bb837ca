/*
 * Hands each received zl3 a new m00 built from a and null.
 */
package dramerex

class o00(@JvmField val a: nn3) : ih1 {
  suspend fun a(zl: zl3) {
    zl.a(m00(a, null))
  }

  /**
   * Casts o, so an argument that is not a zl3 throws ClassCastException.
   */
  override suspend fun a(o: Any?) {
    a(o as zl3)
  }
}
