/*
 * Drives the dashboard page of MainActivity under Robolectric with simulated boards. Pulling to
 * refresh scans, the device list shows the matching boards, and each row's switch connects or
 * disconnects its board. Setup grants location permission and turns Bluetooth on before the
 * activity is built, so no permission dialog shows and a scan can start. Teardown resets the
 * process-wide scanner and device manager. Time moves only when Board.idle advances the main
 * looper, so each test idles past the delays it relies on, then relays out the list so row views
 * exist for the updated adapter.
 */
package com.quadetec.smarttiny

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quadetec.smarttiny.activities.MainActivity
import com.quadetec.smarttiny.activities.ResultActivity
import com.quadetec.smarttiny.adapters.DeviceAdapter
import com.quadetec.smarttiny.bt.TinyScanner
import com.quadetec.smarttiny.constants.RequestCode
import com.quadetec.smarttiny.managers.TinyDeviceManager
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DashboardTest {
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity
    private lateinit var refresh: SwipeRefreshLayout
    private lateinit var devices: RecyclerView

    /**
     * This is read again each time from the current adapter's LE scanner, so it reflects scans the
     * app has started or stopped.
     */
    private val scanner get() = shadowOf(Board.adapter().bluetoothLeScanner)

    @Before
    fun setUp() {
        // Permission is granted before the activity is built, so MainActivity's onCreate skips the
        // location dialog.
        shadowOf(RuntimeEnvironment.getApplication() as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        Board.bluetooth(true)
        controller = Robolectric.buildActivity(MainActivity::class.java).setup().visible()
        activity = controller.get()
        refresh = activity.findViewById(R.id.refresh)
        devices = activity.findViewById(R.id.devices)
    }

    @After
    fun tearDown() = Board.reset()

    /** The user's pull: SwipeRefreshLayout hands it to its refresh listener. */
    private fun pullToRefresh() {
        // SwipeRefreshLayout keeps its listener in a private field, so it is reached by
        // reflection. The test then runs the same listener a real pull would, without faking the
        // gesture.
        val field = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (field.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    private fun scan(vararg boards: Board) {
        boards.forEach { it.advertise() }
        pullToRefresh()
        // Advances 300 ms of main-looper time so the work the refresh posted has run before the
        // list is checked.
        Board.idle(300)
        relayout()
    }

    private fun relayout() {
        // Forces a measure and layout at a fixed 480 by 800 so the list binds view holders for its
        // current items before any row is looked up.
        devices.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        devices.layout(0, 0, 480, 800)
    }

    private fun row(board: Board): View {
        val adapter = devices.adapter as DeviceAdapter
        // Finds the board's position by address; first throws if the board is not listed, which
        // fails the test.
        val position = (0 until adapter.itemCount).first { adapter.getAddress(it) == board.address }
        // The !! fails when the row has no view holder, for example if relayout was not called
        // after the list changed.
        return devices.findViewHolderForAdapterPosition(position)!!.itemView
    }
    private fun switchOf(board: Board) = row(board).findViewById<Switch>(R.id.connect)
    private fun tap(board: Board) {
        // performClick toggles the switch and runs its click listener, as a user tap would.
        switchOf(board).performClick()
        Board.idle()
        relayout()
    }

    @Test
    fun scanListsEachBoardOnceAndStopsAfterItsTimer() {
        val board = Board("00:11:22:33:44:55")
        board.advertise(-70)
        // This board advertises too, but only boards named TinyScanner.TINY_DEVICE_NAME may be
        // listed, so the count below is 1.
        Board("00:11:22:33:44:66", name = "Other").advertise()
        // Before any scan the list is empty and the empty text shows.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.empty_text).visibility)

        scan(board)
        // The spinner is still running 300 ms in, because the scan lasts until its timer ends.
        assertTrue(refresh.isRefreshing)
        assertEquals(1, devices.adapter!!.itemCount)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.empty_text).visibility)
        assertEquals(TinyScanner.TINY_DEVICE_NAME, row(board).findViewById<TextView>(R.id.device_name).text.toString())
        assertEquals(board.address, row(board).findViewById<TextView>(R.id.device_address).text.toString())
        assertFalse(switchOf(board).isChecked)

        // 12 300 ms is past the scan's timer, after which the spinner stops and no scan remains
        // active.
        Board.idle(12_300)
        assertFalse(refresh.isRefreshing)
        assertTrue(scanner.activeScans.isEmpty())
    }

    @Test
    fun leavingRightAfterARefreshStartsNoScan() {
        // The refresh is pulled, but the looper is not run before the activity is finished and
        // destroyed. Anything it scheduled must then start no scan.
        pullToRefresh()
        activity.finish()
        controller.pause().stop().destroy()
        Board.idle(12_300)
        assertTrue(scanner.activeScans.isEmpty())
    }

    @Test
    fun withBluetoothOffTheUserIsAskedToTurnItOn() {
        // Bluetooth is turned off only after setUp, so it is first seen off by the refresh.
        Board.bluetooth(false)
        pullToRefresh()
        Board.idle(300)

        // Expects the same intent action and request code that
        // BluetoothUtil.requestEnableBluetooth uses.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.intent.action)
        assertEquals(RequestCode.REQUEST_ENABLE_BT, request.requestCode)
        assertTrue(scanner.activeScans.isEmpty())
    }

    @Test
    fun switchConnectsAndDisconnectsTheBoard() {
        val board = Board("00:11:22:33:44:55")
        scan(board)

        // Tapping starts the connection: the row shows its connecting indicator and the running
        // scan is stopped.
        tap(board)
        assertEquals(View.VISIBLE, row(board).findViewById<View>(R.id.connecting).visibility)
        assertTrue(scanner.activeScans.isEmpty())

        // Once the link is up, the device goes through discovery and the notification write, and
        // the row then shows connected.
        board.acceptConnection()
        Board.idle()
        relayout()
        assertTrue(switchOf(board).isChecked)
        assertEquals(View.GONE, row(board).findViewById<View>(R.id.connecting).visibility)
        // While a board is connected, pull to refresh is turned off.
        assertFalse(refresh.isEnabled)

        tap(board)
        assertFalse(switchOf(board).isChecked)
        // Switching off ends with the board's GATT closed and refreshing allowed again.
        assertTrue(shadowOf(board.gatt).isClosed)
        assertTrue(refresh.isEnabled)
    }

    @Test
    fun tapWhileConnectingCancels() {
        val board = Board("00:11:22:33:44:55")
        scan(board)
        tap(board)
        // This second tap comes while the board is still connecting, before acceptConnection.
        tap(board)

        assertFalse(switchOf(board).isChecked)
        assertTrue(switchOf(board).isEnabled)
        // The attempt is cancelled: the GATT is closed and the manager no longer holds the board.
        assertTrue(shadowOf(board.gatt).isClosed)
        assertNull(TinyDeviceManager.getInstance(activity).getDevice(board.address))
    }

    @Test
    fun aSecondBoardIsRefused() {
        val first = Board("00:11:22:33:44:55")
        val second = Board("00:11:22:33:44:66")
        scan(first, second)
        tap(first)
        first.acceptConnection()
        Board.idle()

        // Only one board may be connected. The toast formats format_max_connection with 1, and the
        // second board's GATT is never opened.
        tap(second)
        assertEquals(activity.getString(R.string.format_max_connection, 1), ShadowToast.getTextOfLatestToast())
        assertFalse(switchOf(second).isChecked)
        assertNull(second.gatt)
    }

    @Test
    fun sniffDisconnectsTheBoardAndDropsItsRow() {
        val board = Board("00:11:22:33:44:55")
        scan(board)
        tap(board)
        board.acceptConnection()
        Board.idle()

        // Sniff writes command 10 to the connected board and disconnects it, then the main screen
        // starts ResultActivity.
        activity.findViewById<View>(R.id.sniff).performClick()
        assertArrayEquals(byteArrayOf(10), board.lastCommand)
        assertTrue(shadowOf(board.gatt).isClosed)
        // The row is removed later, so the list is checked only after 500 ms of looper time.
        Board.idle(500)
        assertEquals(0, devices.adapter!!.itemCount)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.empty_text).visibility)

        // Builds ResultActivity from the intent the main screen started, to check that it shows
        // the sniff label.
        val result = Robolectric.buildActivity(ResultActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        assertEquals(View.VISIBLE, result.findViewById<View>(R.id.sniff_label).visibility)
    }

    @Test
    fun finishingTheAppDisconnectsTheBoard() {
        val board = Board("00:11:22:33:44:55")
        scan(board)
        tap(board)
        board.acceptConnection()
        Board.idle()

        // Finishing and then destroying makes isFinishing true in MainActivity.onDestroy, which
        // clears the view models and leaves the board's GATT closed.
        activity.finish()
        controller.pause().stop().destroy()
        assertTrue(shadowOf(board.gatt).isClosed)
    }
}
