/*
 * Checks the Features page and ResultActivity against one simulated board. Setup grants
 * permission, turns Bluetooth on, builds MainActivity, then connects the board straight through
 * TinyDeviceManager and lets it accept, so each test starts with a ready board. open taps a
 * feature card, takes the intent recorded on the main activity and builds ResultActivity from it.
 * Tests then send raw notifications in the layout TinyData parses, with byte 0 the type and
 * little-endian fields after it, and read the labels, picture and chart.
 */
package com.quadetec.smarttiny

import android.Manifest
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.github.mikephil.charting.charts.LineChart
import com.quadetec.smarttiny.activities.MainActivity
import com.quadetec.smarttiny.activities.ResultActivity
import com.quadetec.smarttiny.managers.TinyDeviceManager
import com.quadetec.smarttiny.models.TinyDevice
import com.quadetec.smarttiny.views.LevelView
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FeaturesTest {
    private lateinit var main: MainActivity
    private lateinit var result: ResultActivity
    /**
     * JUnit makes a new test instance for each test, so each test gets a new Board.
     */
    private val board = Board("00:11:22:33:44:55")

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication() as Application
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        Board.bluetooth(true)
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Connects without the dashboard switch; once the board accepts, it goes through discovery
        // and the notification write.
        TinyDeviceManager.getInstance(app).connect(TinyDevice(app, board.device))
        board.acceptConnection()
        // Runs the main looper's pending work so the connected state has reached the app before a
        // card is tapped.
        Board.idle()
    }

    @After
    fun tearDown() = Board.reset()

    /** Taps a card on the Features page and starts the screen it asks for. */
    private fun open(card: Int): Intent {
        main.findViewById<View>(card).performClick()
        // Robolectric only records the card's intent, so the result screen is built by hand from
        // it.
        val intent = shadowOf(main).nextStartedActivity
        result = Robolectric.buildActivity(ResultActivity::class.java, intent).setup().get()
        return intent
    }

    private fun text(id: Int) = result.findViewById<TextView>(id).text.toString()
    /**
     * Null when the image has no background; otherwise the drawable resource that background was
     * made from.
     */
    private fun picture() = result.findViewById<View>(R.id.anim_image).background?.let { shadowOf(it).createdFromResId }
    /**
     * Example: le16(300) gives 44, 1, since 300 is 0x012C. le16(-256) gives 0, 255, which reads
     * back as the short -256.
     */
    private fun le16(v: Int) = intArrayOf(v and 0xFF, (v shr 8) and 0xFF)
    /**
     * Example: le32(1234) gives 210, 4, 0, 0, the low 16 bits first.
     */
    private fun le32(v: Int) = le16(v) + le16(v shr 16)
    /**
     * Type 1 followed by x, y and z as 16-bit little-endian values, which TinyData reads as signed
     * shorts.
     */
    private fun accel(x: Int, y: Int, z: Int) = board.send(1, *le16(x), *le16(y), *le16(z))
    private val chart get() = result.findViewById<LineChart>(R.id.acc_chart)

    @Test
    fun cardSendsItsTypeAndOpensTheResultScreen() {
        // The tap card writes its type 2 to the command characteristic and passes the same byte as
        // the type extra.
        val intent = open(R.id.tap)
        assertArrayEquals(byteArrayOf(2), board.lastCommand)
        assertEquals(ResultActivity::class.java.name, intent.component!!.className)
        assertEquals(2.toByte(), intent.getByteExtra("type", 0))
        assertEquals(result.getString(R.string.feature_tap), text(R.id.title))
    }

    @Test
    fun cardOpensTheResultScreenWithNoBoardConnected() {
        // With the board disconnected, enableFeature can send nothing, but the card must still
        // open its screen.
        TinyDeviceManager.getInstance(main).disconnect(board.address)
        open(R.id.shake)
        assertEquals(result.getString(R.string.feature_shake), text(R.id.title))
    }

    @Test
    fun rawDataIsPlottedAfterCalibrationInMetresPerSecondSquared() {
        open(R.id.raw_data)
        // Calibrated at 0.5 g on each axis: offsets -4.9, +4.9 and 9.8 - 4.9.
        repeat(150) { accel(256, -256, 256) }
        // Nothing is plotted while the samples are still being taken as the calibration.
        assertNull(chart.data)

        // Worked: x is 512 counts, or 9.8, and plus -4.9 gives 4.9. y is 0 plus 4.9, giving 4.9. z
        // is 9.8 plus 4.9, giving 14.7.
        accel(512, 0, 512)
        assertEquals(3, chart.data.dataSetCount)
        assertEquals("4.9000,    4.9000,    14.7000", text(R.id.raw_data_result_label))
    }

    @Test
    fun chartKeepsTheLatestHundredPoints() {
        open(R.id.raw_data)
        // Calibrates at 0, 0 and 1 g, so no axis gets an offset.
        repeat(150) { accel(0, 0, 512) }
        // 102 more samples with x from 0 to 101. Only the last 100 are kept, and their entries are
        // renumbered 0 to 99, so the last entry carries x = 101 counts.
        repeat(102) { accel(it, 0, 512) }
        val set = chart.data.getDataSetByIndex(0)
        assertEquals(100, set.entryCount)
        assertEquals(0f, set.values.first().x)
        assertEquals(99f, set.values.last().x)
        assertEquals(101 / 512f * 9.8f, set.values.last().y, 1e-4f)
    }

    @Test
    fun tapShowsItsCountWithPicture() {
        open(R.id.tap)
        // Tap result 3 is a triple tap. The hint keeps its default, and the result shows only
        // after 500 ms of looper time.
        board.send(2, 3)
        assertEquals(result.getString(R.string.algo_default_result), text(R.id.hint_label))
        Board.idle(500)
        assertEquals(result.getString(R.string.triple_tap), text(R.id.result_label))
        assertEquals(R.drawable.anima_gesture_triple_tap, picture())
    }

    @Test
    fun unknownTapResultLeavesTheScreenCleared() {
        open(R.id.tap)
        // 7 is a tap result the screen does not name, so the label stays empty and no picture is
        // set.
        board.send(2, 7)
        Board.idle(500)
        assertEquals("", text(R.id.result_label))
        assertNull(picture())
    }

    @Test
    fun shakeIsDetected() {
        open(R.id.shake)
        board.send(3, 1)
        Board.idle(500)
        assertEquals(result.getString(R.string.shake_detected), text(R.id.result_label))
        assertEquals(R.drawable.ic_gesture_shake, picture())
    }

    @Test
    fun freeFallIsDetected() {
        open(R.id.free_fall)
        board.send(4, 1)
        // The fall animation moves the looper's clock on by itself, so the picture is read as the
        // delayed task that sets it has run.
        Board.idle(499)
        shadowOf(Looper.getMainLooper()).runOneTask()
        assertEquals(R.drawable.ic_gesture_free_fall_180, picture())
        // The result text shows only after a further 1.5 s.
        Board.idle(1500)
        assertEquals(result.getString(R.string.free_fall_detected), text(R.id.result_label))
    }

    @Test
    fun tiltFollowsPitchAndRoll() {
        open(R.id.tilt)
        // 10f and -20f are sent as their raw IEEE 754 bits, little-endian, which TinyData reads
        // back with buffer.float.
        board.send(5, *le32(10f.toRawBits()), *le32((-20f).toRawBits()))
        assertEquals("Pitch: 10.0000    Roll: -20.0000", text(R.id.result_label))
        val level = result.findViewById<android.view.ViewGroup>(R.id.tilt_container).getChildAt(0) as LevelView
        // mPitch is private in LevelView, so it is read by reflection.
        val pitch = LevelView::class.java.getDeclaredField("mPitch").apply { isAccessible = true }
        assertEquals(10f, pitch.get(level))
    }

    @Test
    fun objectFaceNamesTheFace() {
        open(R.id.object_face)
        // Object face result 3 is shown as the minus-y face.
        board.send(6, 3)
        assertEquals(result.getString(R.string.obj_face_minus_y), text(R.id.hint_label))
    }

    @Test
    fun notificationOfAnotherTypeIsIgnored() {
        open(R.id.object_face)
        // A tap notification on the object-face screen must leave the hint at its default.
        board.send(2, 1)
        Board.idle(500)
        assertEquals(result.getString(R.string.algo_default_result), text(R.id.hint_label))
    }

    @Test
    fun activityShowsStepsAndStatus() {
        open(R.id.activity)
        // Steps are 1234 as a 32-bit value, then status 2, which the screen names as running.
        board.send(8, *le32(1234), 2)
        assertEquals("1234", text(R.id.hint_label))
        assertEquals(result.getString(R.string.activity_status_running), text(R.id.status_result_label))
        assertEquals(View.VISIBLE, result.findViewById<View>(R.id.status_result_label).visibility)
    }

    @Test
    fun jumpingCountsWithPictureUpThenDown() {
        open(R.id.jumping)
        // 300 jumps as a 16-bit value; the picture starts on jumping up and switches to jumping
        // down 500 ms later.
        board.send(9, *le16(300))
        assertEquals("300", text(R.id.result_label))
        assertEquals(R.drawable.ic_gesture_jumping_up, picture())
        Board.idle(500)
        assertEquals(R.drawable.ic_gesture_jumping_down, picture())
    }

    @Test
    fun backButtonClosesTheScreen() {
        open(R.id.tilt)
        result.findViewById<View>(R.id.back_button).performClick()
        assertTrue(result.isFinishing)
    }
}
