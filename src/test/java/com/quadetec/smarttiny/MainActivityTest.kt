/*
 * Tests MainActivity's page switching, about screen and location permission prompt under
 * Robolectric. start grants location permission or not before building the activity, then idles
 * the looper so posted work such as the dialog's transaction has run. Each test builds its own
 * activity, and teardown resets the process-wide scanner and device manager.
 */
package com.quadetec.smarttiny

import android.Manifest
import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.ViewPager
import com.quadetec.smarttiny.activities.AboutActivity
import com.quadetec.smarttiny.activities.MainActivity
import com.quadetec.smarttiny.adapters.PageAdapter
import com.quadetec.smarttiny.constants.Constant
import com.quadetec.smarttiny.fragments.DashboardFragment
import com.quadetec.smarttiny.fragments.FeaturesFragment
import com.quadetec.smarttiny.widgets.CommonDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @After
    fun tearDown() = Board.reset()

    private fun start(granted: Boolean): MainActivity {
        // Permission must be granted before the activity is built, because onCreate decides then
        // whether to show the dialog.
        if (granted) shadowOf(RuntimeEnvironment.getApplication() as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { Board.idle() }
    }

    @Test
    fun mainScreenShowsBothPagesAndFooterSwitchesThem() {
        val activity = start(granted = true)
        val pager = activity.findViewById<ViewPager>(R.id.pager)
        val adapter = pager.adapter as PageAdapter
        // Page 0 must be the dashboard and page 1 the features, the order the footer ids map to in
        // onClick.
        assertTrue(adapter.getItem(0) is DashboardFragment && adapter.getItem(1) is FeaturesFragment)
        val blue = activity.getColor(R.color.mcube_blue)
        val gray = activity.getColor(R.color.gray)
        val dashboardLabel = activity.findViewById<TextView>(R.id.dashboard_label)
        val featuresLabel = activity.findViewById<TextView>(R.id.features_label)
        // selectTab(0) in onCreate colours the dashboard blue before any page change.
        assertEquals(blue, dashboardLabel.currentTextColor)

        // The features footer sets page 1, and the page change listener then recolours both
        // labels.
        activity.findViewById<View>(R.id.features).performClick()
        Board.idle()
        assertEquals(1, pager.currentItem)
        assertEquals(blue, featuresLabel.currentTextColor)
        assertEquals(gray, dashboardLabel.currentTextColor)

        activity.findViewById<View>(R.id.dashboard).performClick()
        Board.idle()
        assertEquals(0, pager.currentItem)
        assertEquals(gray, featuresLabel.currentTextColor)
    }

    @Test
    fun aboutShowsVersionAndConfirmCloses() {
        val main = start(granted = true)
        main.findViewById<View>(R.id.about).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(AboutActivity::class.java.name, intent.component!!.className)

        val about = Robolectric.buildActivity(AboutActivity::class.java, intent).setup().get()
        // AboutActivity shows BuildConfig.VERSION_NAME, so this expected value follows the build
        // configuration.
        assertEquals("1.5", about.findViewById<TextView>(R.id.app_version).text.toString())
        about.findViewById<View>(R.id.confirm).performClick()
        assertTrue(about.isFinishing)
    }

    @Test
    fun withoutLocationPermissionTheDialogAsksForIt() {
        val activity = start(granted = false)
        val dialog = activity.supportFragmentManager.findFragmentByTag(Constant.TAG_LOCATION_PERMISSION) as DialogFragment
        // The positive button's listener asks for ACCESS_FINE_LOCATION through PermissionUtil.
        dialog.requireView().findViewById<View>(R.id.positive).performClick()
        Board.idle()

        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), request.requestedPermissions.toList())
        assertNull(activity.supportFragmentManager.findFragmentByTag(Constant.TAG_LOCATION_PERMISSION))
    }

    @Test
    fun afterTheScreenIsRecreatedOneWorkingDialogAsks() {
        // No permission is granted here, so the first instance shows the dialog, and recreate
        // brings back a restored copy alongside the new one.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.recreate()
        Board.idle()
        val activity = controller.get()
        // onCreate dismissed the restored copy, so only the freshly built dialog is expected.
        val dialogs = activity.supportFragmentManager.fragments.filterIsInstance<CommonDialog>()
        assertEquals(1, dialogs.size)
        val positive = dialogs[0].requireView().findViewById<TextView>(R.id.positive)
        // Its positive button reads confirm_capital, and its click requests the permission, which
        // a restored copy without its listener would not do.
        assertEquals(activity.getString(R.string.confirm_capital), positive.text.toString())

        positive.performClick()
        Board.idle()
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
    }

    @Test
    fun withLocationPermissionNoDialogShows() {
        val activity = start(granted = true)
        // With permission granted, onCreate never creates the dialog.
        assertNull(activity.supportFragmentManager.findFragmentByTag(Constant.TAG_LOCATION_PERMISSION))
    }
}
