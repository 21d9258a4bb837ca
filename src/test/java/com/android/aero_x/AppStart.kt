/*
 * Reads the screen through the semantics tree, not pixels. It takes every Text node's strings,
 * starting at the root, and joins them with a bar for printing.
 */
package com.android.aero_x

import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.test.core.app.ActivityScenario
import com.android.aero_x.data.remote.RetrofitClient
import com.android.aero_x.ui.MainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Not a test: start.sh runs it to launch MainActivity under Robolectric and print the text of the
 * first screen that shows after the splash.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * Walks depth-first, parent before children, so strings come in tree order; nodes without text
     * add nothing.
     */
    private fun SemanticsNode.texts(): List<String> =
        config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + children.flatMap { it.texts() }

    private fun screen() = compose.onRoot(useUnmergedTree = true).fetchSemanticsNode().texts()

    @Test fun start() {
        ActivityScenario.launch(MainActivity::class.java)
        // Waits up to 10 s for at least one string. waitUntil throws if none appears, which ends
        // the run.
        compose.waitUntil(10_000) { screen().isNotEmpty() }
        println("Backend: " + RetrofitClient.BASE_URL)
        println("First screen: " + screen().joinToString(" | "))
    }
}
