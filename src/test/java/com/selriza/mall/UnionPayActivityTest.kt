package com.selriza.mall

import android.content.Intent
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UnionPayActivityTest {
    private val activity = Robolectric.buildActivity(UnionPayActivity::class.java, Intent().putExtra("value", "<form a=\"b\">")).setup().get()

    @Test
    fun homeButtonClosesTheScreen() {
        shadowOf(activity).clickMenuItem(android.R.id.home)
        assertTrue(activity.isFinishing)
    }
}
