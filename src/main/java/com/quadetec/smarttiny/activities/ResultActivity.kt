/*
 * Shows the live result of one sensor feature, picked by a byte type passed in the launching
 * intent; a type of 0 or a missing extra makes it call finish. initView sets the title, hint and
 * visible containers for that type, and observeViewModel then subscribes a forever observer to the
 * view model's tinyData, which onDestroy removes again. The observer acts only on data whose type
 * matches this screen and that is not yet marked handled, updates labels, images or animations,
 * and then marks the data handled. For raw acceleration, the first CALIBRATION_COUNT samples only
 * build per-axis offsets; later samples are corrected and added to a line chart that keeps a
 * sliding window.
 */
package com.quadetec.smarttiny.activities

import android.animation.Animator
import android.animation.ObjectAnimator
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.animation.Animation
import android.view.animation.CycleInterpolator
import android.view.animation.RotateAnimation
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.quadetec.smarttiny.R
import com.quadetec.smarttiny.configurations.Configs
import com.quadetec.smarttiny.constants.Constant
import com.quadetec.smarttiny.databinding.ActivityResultBinding
import com.quadetec.smarttiny.models.TinyData
import com.quadetec.smarttiny.utils.ThemeUtil
import com.quadetec.smarttiny.viewmodels.TinyDeviceViewModel
import com.quadetec.smarttiny.views.LevelView

/**
 * Acts as its own click listener, and the only view it reacts to is the back button.
 */
class ResultActivity : AppCompatActivity(), View.OnClickListener {

    private lateinit var mBinding: ActivityResultBinding
    private lateinit var mLevelView: LevelView

    private lateinit var mTinyDeviceViewModel: TinyDeviceViewModel
    /**
     * Feature type read from the intent; 0 means none was given, and each incoming TinyData is
     * compared against it.
     */
    private var mType: Byte = 0

    /**
     * Added to every converted sample once calibration is done: X and Y get minus the mean of
     * their buffers, Z gets 9.8 minus its mean, so a device lying still and flat reads about 0, 0,
     * 9.8.
     */
    var mAxOffset: Float = 0f
    var mAyOffset: Float = 0f
    var mAzOffset: Float = 0f

    /**
     * Stays false until mCalibratedIdx reaches CALIBRATION_COUNT; until then samples are only
     * buffered and never drawn.
     */
    var isCalibrated: Boolean = false
    var mCalibratedIdx: Int = 0

    /**
     * Plotted points per axis; each new entry's x is the list size at the time it is added.
     */
    private val mAccX = ArrayList<Entry>()
    private val mAccY = ArrayList<Entry>()
    private val mAccZ = ArrayList<Entry>()

    /**
     * Raw samples gathered during calibration, one slot per sample index.
     */
    private var mUncalibratedAx = FloatArray(CALIBRATION_COUNT)
    private var mUncalibratedAy = FloatArray(CALIBRATION_COUNT)
    private var mUncalibratedAz = FloatArray(CALIBRATION_COUNT)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.extras != null) {
            // The extra must be stored as a Byte for this cast to succeed.
            mType = intent.extras!!.get(Constant.KEY_FEATURE_TYPE) as Byte
        }

        if (mType == 0.toByte()) {
            finish()
        }

        // initView must run before observeViewModel because the observer writes into views held by
        // mBinding.
        initView()
        observeViewModel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // observeForever is not bound to the lifecycle, so without this removal the observer would
        // keep running and keep a reference to this destroyed activity.
        mTinyDeviceViewModel.tinyData.removeObserver(tinyDataObserver)
    }

    override fun onClick(v: View?) {
        if (v != null) {
            if (v.id == R.id.back_button) {
                finish()
            }
        }
    }

    private fun initView() {
        mBinding = ActivityResultBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        if (supportActionBar != null) supportActionBar!!.hide()

        val decorView = window.decorView
        // Assigning the flag outright replaces any other system UI flags set on the decor view.
        decorView.systemUiVisibility  = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        // Setup acc chart
        initAccChart(mBinding.accChart)

        // Setup level view
        initLevelView()

        // Type 5 is tilt, type 1 is raw accelerometer data
        mBinding.tiltContainer.visibility = if (mType.toInt() == 5) View.VISIBLE else View.GONE
        // Only type 5 shows the level view and only type 1 shows the chart; every other type shows
        // neither container.
        mBinding.chartContainer.visibility = if (mType.toInt() == 1) View.VISIBLE else View.GONE

        // Types not listed here, such as 7, keep the layout's default title and labels.
        when (mType.toInt()) {
            1 -> {
                mBinding.title.text = getString(R.string.feature_raw)
                mBinding.hintLabel.visibility = View.GONE
                mBinding.resultLabel.visibility = View.GONE
            }

            2 -> {
                mBinding.title.text = getString(R.string.feature_tap)
                mBinding.hintLabel.text = getString(R.string.feature_tap_hint)
                mBinding.resultLabel.text = ""
            }

            3 -> {
                mBinding.title.text = getString(R.string.feature_shake)
                mBinding.hintLabel.text = getString(R.string.feature_shake_hint)
                mBinding.resultLabel.text = ""
            }

            4 -> {
                mBinding.title.text = getString(R.string.feature_free_fall)
                mBinding.hintLabel.text = getString(R.string.feature_free_fall_hint)
                mBinding.resultLabel.text = ""
            }

            5 -> {
                mBinding.title.text = getString(R.string.feature_tilt)
                mBinding.hintLabel.text= ""
                mBinding.resultLabel.text = ""
            }

            6 -> {
                mBinding.title.text = getString(R.string.feature_obj_face)
                mBinding.hintLabel.text = getString(R.string.algo_default_result)

                mBinding.resultLabel.text= ""
            }

            8 -> {
                mBinding.title.text = getString(R.string.feature_activity)
                mBinding.hintLabel.text = getString(R.string.algo_default_result)
                mBinding.resultLabel.text= ""
                // The status label is made visible only for the activity feature, whose observer
                // branch fills it.
                mBinding.statusResultLabel.visibility = View.VISIBLE
            }

            9 -> {
                mBinding.title.text = getString(R.string.feature_jump)
                mBinding.hintLabel.text = ""

                // Jump starts with the "down" image; the observer shows "up" briefly on each
                // result and then restores it.
                mBinding.animImage.setBackgroundResource(R.drawable.ic_gesture_jumping_down)
                mBinding.resultLabel.text= getString(R.string.algo_default_result)
            }

            10 -> {
                mBinding.title.text = getString(R.string.feature_sniff)
                mBinding.hintLabel.text = ""
                mBinding.sniffLabel.visibility = View.VISIBLE
                mBinding.resultLabel.text= ""
            }
        }

        mBinding.backButton.setOnClickListener(this)
    }

    private fun observeViewModel() {
        mTinyDeviceViewModel = ViewModelProvider(
                this,
                ViewModelProvider.AndroidViewModelFactory.getInstance(application)
        ).get(TinyDeviceViewModel::class.java)

        // observe tiny data from ViewModel
        mTinyDeviceViewModel.tinyData.observeForever(tinyDataObserver)
    }

    private fun initLevelView() {
        // The level view is created in code and added to the tilt container, which is visible only
        // for type 5.
        mLevelView = LevelView(applicationContext)
        mBinding.tiltContainer.addView(mLevelView)
        // Starts level, before any tilt data arrives.
        mLevelView.setOrientation(0f, 0f)
    }

    /**
     * The isHandled check stops the same TinyData object from being processed twice, for example
     * when a value already on hand is delivered again on subscription.
     */
    private val tinyDataObserver = Observer<TinyData> { data ->
        if (data.type == mType && !data.isHandled) {
            when (data.type.toInt()) {
                1 -> {
                    // Converts counts to m/s²: a reading equal to Configs.ACCEL_COUNT_1G becomes
                    // 9.8.
                    var ax = data.accelData[0] / Configs.ACCEL_COUNT_1G * 9.8f
                    var ay = data.accelData[1] / Configs.ACCEL_COUNT_1G * 9.8f
                    var az = data.accelData[2] / Configs.ACCEL_COUNT_1G * 9.8f

                    if (!isCalibrated) {
                        // calibrate
                        if (mCalibratedIdx < CALIBRATION_COUNT) {
                            mUncalibratedAx[mCalibratedIdx] = ax
                            mUncalibratedAy[mCalibratedIdx] = ay
                            mUncalibratedAz[mCalibratedIdx] = az
                            mCalibratedIdx++
                        }
                        // Runs once, right after the last buffer slot fills. For example, if the Z
                        // samples average 9.6, mAzOffset becomes 0.2 and a later Z of 9.6 is
                        // plotted as 9.8; an X mean of 0.3 gives mAxOffset -0.3.
                        if (mCalibratedIdx == CALIBRATION_COUNT) {
                            mAxOffset = 0f
                            var sum = 0f
                            for (x in mUncalibratedAx) {
                                sum += x
                            }
                            mAxOffset -= sum / CALIBRATION_COUNT

                            mAyOffset = 0f
                            sum = 0f
                            for (x in mUncalibratedAy) {
                                sum += x
                            }
                            mAyOffset -= sum / CALIBRATION_COUNT

                            mAzOffset = 9.8f
                            sum = 0f
                            for (x in mUncalibratedAz) {
                                sum += x
                            }
                            mAzOffset -= sum / CALIBRATION_COUNT

                            // From here on every type 1 sample goes to the else branch and
                            // calibration is never repeated within this activity.
                            isCalibrated = true
                        }
                    } else {
                        // Offsets are applied only after calibration, so the first
                        // CALIBRATION_COUNT samples never reach the chart or label.
                        ax += mAxOffset
                        ay += mAyOffset
                        az += mAzOffset
                        addAccData(mBinding.accChart, ax, ay, az)

                        // Update raw data text
                        mBinding.rawDataResultLabel.text = "${String.format("%.04f", ax)},    ${String.format("%.04f", ay)},    ${String.format("%.04f", az)}"
                    }
                }

                2 -> {
                    // Tap, shake and free fall first clear the previous image and show a
                    // placeholder, then show the new result 500 ms later; the delayed block
                    // captures this data, so it uses this sample's result.
                    mBinding.hintLabel.text = getString(R.string.algo_default_result)
                    mBinding.resultLabel.text= ""
                    mBinding.animImage.setBackgroundResource(0)
                    Handler().postDelayed({
                        mBinding.hintLabel.text = ""

                        val gesture = data.tapResult
                        // Values other than 1, 2 and 3 leave the result label empty and the image
                        // cleared.
                        if (gesture == 1) {
                            mBinding.resultLabel.text = getString(R.string.single_tap)
                            mBinding.animImage.setBackgroundResource(R.drawable.anima_gesture_tap)
                        } else if (gesture == 2) {
                            mBinding.resultLabel.text = getString(R.string.double_tap)
                            mBinding.animImage.setBackgroundResource(R.drawable.anima_gesture_double_tap)
                        } else if (gesture == 3) {
                            mBinding.resultLabel.text = getString(R.string.triple_tap)
                            mBinding.animImage.setBackgroundResource(R.drawable.anima_gesture_triple_tap)
                        }
                    }, 500)
                }

                3 -> {
                    mBinding.hintLabel.text = getString(R.string.algo_default_result)
                    mBinding.resultLabel.text= ""
                    mBinding.animImage.setBackgroundResource(0)
                    Handler().postDelayed({
                        mBinding.hintLabel.text = ""

                        val gesture = data.shakeResult
                        if (gesture == 1) {
                            mBinding.resultLabel.text = getString(R.string.shake_detected)
                            mBinding.animImage.setBackgroundResource(R.drawable.ic_gesture_shake)

                            // The shake image is rocked in place by shakeView after it is set.
                            shakeView(mBinding.animImage)
                        }
                    }, 500)
                }

                4 -> {
                    mBinding.hintLabel.text = ""
                    mBinding.resultLabel.text= getString(R.string.algo_default_result)
                    mBinding.animImage.setBackgroundResource(0)
                    Handler().postDelayed({
                        // Only a result of 1 replaces the placeholder; fallView then moves the
                        // image down and later back up.
                        val gesture = data.freeFallResult
                        if (gesture == 1) {
                            mBinding.resultLabel.text = ""
                            mBinding.animImage.setBackgroundResource(R.drawable.ic_gesture_free_fall_180)
                            fallView(mBinding.animImage)
                        }
                    }, 500)
                }

                5 -> {
                    val pitchDeg = data.tiltData[0]
                    val rollDeg = data.tiltData[1]

                    // Pitch is index 0 and roll is index 1 of tiltData, both in degrees.
                    mLevelView.setOrientation(pitchDeg, rollDeg)
                    mBinding.resultLabel.text = "Pitch: ${String.format("%.04f", pitchDeg)}    Roll: ${String.format("%.04f", rollDeg)}"
                }

                6 -> {
                    val face = data.objFaceResult
                    when (face) {
                        0 -> mBinding.hintLabel.text = getString(R.string.obj_face_x)
                        1 -> mBinding.hintLabel.text = getString(R.string.obj_face_minus_x)
                        2 -> mBinding.hintLabel.text = getString(R.string.obj_face_y)
                        3 -> mBinding.hintLabel.text = getString(R.string.obj_face_minus_y)
                        4 -> mBinding.hintLabel.text = getString(R.string.obj_face_z)
                        5 -> mBinding.hintLabel.text = getString(R.string.obj_face_minus_z)
                    }

                    // Enlarges the text only when a face was recognised; any other value leaves
                    // the hint text and size as they were.
                    if (face in 0..5) {
                        mBinding.hintLabel.textSize = 80f
                    }
                }

                8 -> {
                    val activitySteps = data.activitySteps
                    val activityStatus = data.activityStatus

                    // The step count is shown large in the hint label, and the status goes in its
                    // own label.
                    mBinding.hintLabel.textSize = 72f
                    mBinding.hintLabel.text = "$activitySteps"

                    // 0: stationary, 1: walking, 2: running
                    if (activityStatus == 0) {
                        mBinding.statusResultLabel.text = getString(R.string.activity_status_stationary)
                    } else if (activityStatus == 1) {
                        mBinding.statusResultLabel.text = getString(R.string.activity_status_walking)
                    } else if (activityStatus == 2) {
                        mBinding.statusResultLabel.text = getString(R.string.activity_status_running)
                    }
                }

                9 -> {

                    // Shows the "up" image, switches back to "down" after 500 ms, and updates the
                    // count at once.
                    mBinding.animImage.setBackgroundResource(R.drawable.ic_gesture_jumping_up)
                    Handler().postDelayed({
                        mBinding.animImage.setBackgroundResource(R.drawable.ic_gesture_jumping_down)
                    }, 500)
                    mBinding.resultLabel.text = "${data.jumpingResult}"

                }
            }

            // Set for every matching type, even when a branch changed nothing, so this object is
            // never handled again.
            data.isHandled =  true
        }
    }

    /**
     * Turns off all touch, zoom and drag, and hides the legend, right axis and X axis, so only the
     * left value axis and the lines are drawn; the styled no-data text is shown until the first
     * calibrated sample arrives.
     */
    private fun initAccChart(chart: LineChart) {
        chart.description.isEnabled = false
        chart.setDrawGridBackground(false)
        chart.setTouchEnabled(false)
        chart.isDoubleTapToZoomEnabled = false
        chart.isDragEnabled = false
        chart.setScaleEnabled(false)

        // chart settings
        chart.axisLeft.setDrawAxisLine(false)

        chart.axisRight.isEnabled = false
        chart.axisRight.setDrawLabels(false)

        chart.xAxis.isEnabled = false
        chart.xAxis.setDrawLabels(false)
        chart.xAxis.setDrawGridLines(false)
        chart.xAxis.setPosition(XAxis.XAxisPosition.BOTH_SIDED)

        chart.legend.isEnabled = false

        chart.setNoDataText(getString(R.string.feature_raw_hint))
        chart.setNoDataTextColor(applicationContext.getColor(R.color.mcube_blue))
        chart.getPaint(Chart.PAINT_INFO).textSize = ThemeUtil.SpToPx(28f, applicationContext)
        val font = ResourcesCompat.getFont(applicationContext, R.font.cairo_semibold)
        chart.getPaint(Chart.PAINT_INFO).typeface = font

        // Offsets in pixels for left, top, right and bottom; the wider left side leaves room for
        // the left axis labels.
        chart.setViewPortOffsets(100f, 25f, 50f, 25f)
    }

    /**
     * The first call creates the three data sets and attaches them to the chart; later calls
     * refresh their values and trim them to the window.
     */
    fun addAccData(chart: LineChart, ax: Float, ay: Float, az: Float) {
        val xEntry = Entry(mAccX.size.toFloat(), ax)
        val yEntry = Entry(mAccY.size.toFloat(), ay)
        val zEntry = Entry(mAccZ.size.toFloat(), az)
        mAccX.add(xEntry)
        mAccY.add(yEntry)
        mAccZ.add(zEntry)

        // The update branch casts data sets by index 0, 1 and 2, which relies on the X, Y, Z order
        // used when they are created below.
        if (chart.data != null && chart.data.dataSetCount > 0) {
            val setX = chart.data.getDataSetByIndex(0) as LineDataSet
            setX.values = mAccX
            val setY = chart.data.getDataSetByIndex(1) as LineDataSet
            setY.values = mAccY
            val setZ = chart.data.getDataSetByIndex(2) as LineDataSet
            setZ.values = mAccZ

            // Keep at most 100 points and shift the rest left
            if (setX.entryCount > Configs.CHART_PRESENTED_CNT) {

                setX.removeFirst()
                setY.removeFirst()
                setZ.removeFirst()

                for (entry in setX.values) {
                    entry.x = entry.x - 1
                }
                for (entry in setY.values) {
                    entry.x = entry.x - 1
                }
                for (entry in setZ.values) {
                    entry.x = entry.x - 1
                }
            }

            // Each data set first recomputes its bounds, then the LineData, then the chart, and
            // invalidate finally redraws it.
            setX.notifyDataSetChanged()
            setY.notifyDataSetChanged()
            setZ.notifyDataSetChanged()
            chart.data.notifyDataChanged()
            chart.notifyDataSetChanged()
            chart.invalidate()
        } else {
            // All three sets share the left axis and draw only lines, with no circles, values or
            // highlight markers, each in its own fixed colour.
            val setX = LineDataSet(mAccX, getString(R.string.axis_x))
            setX.axisDependency = YAxis.AxisDependency.LEFT
            setX.setDrawHighlightIndicators(false)
            setX.setDrawCircles(false)
            setX.setDrawValues(false)
            setX.color = Color.parseColor("#EA6852")

            val setY = LineDataSet(mAccY, getString(R.string.axis_y))
            setY.axisDependency = YAxis.AxisDependency.LEFT
            setY.setDrawHighlightIndicators(false)
            setY.setDrawCircles(false)
            setY.setDrawValues(false)
            setY.color = Color.parseColor("#5ECEB1")

            val setZ = LineDataSet(mAccZ, getString(R.string.axis_z))
            setZ.axisDependency = YAxis.AxisDependency.LEFT
            setZ.setDrawHighlightIndicators(false)
            setZ.setDrawCircles(false)
            setZ.setDrawValues(false)
            setZ.color = Color.parseColor("#AE8F00")

            // Fill the chart
            chart.data = LineData(setX, setY, setZ)
            chart.invalidate()
        }
    }

    /**
     * Rocks the view between -5° and 5° around its centre; CycleInterpolator(10f) gives ten swings
     * within the 1000 ms duration.
     */
    fun shakeView(v: View) {
        val shakeAnimation = RotateAnimation(-5f, 5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        shakeAnimation.duration = 1000
        shakeAnimation.startOffset = 0
        shakeAnimation.repeatMode = Animation.REVERSE
        shakeAnimation.interpolator = CycleInterpolator(10f)

        v.animation = shakeAnimation
    }

    /**
     * Moves the view 400 px down over 1500 ms; once that time has passed it shows the detected
     * text, clears the image and runs the same animator in reverse to move the view back up.
     */
    fun fallView(v: View) {
        val fallAnimator = ObjectAnimator.ofFloat(v, "translationY", 400f)
        fallAnimator.duration = 1500
        fallAnimator.start()
        fallAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {
            }

            override fun onAnimationEnd(animator: Animator) {
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationStart(animator: Animator) {
            }
        })

        fallAnimator.addListener(object: Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {
            }

            override fun onAnimationEnd(animator: Animator) {
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationStart(animator: Animator) {
            }

        })

        // The delay matches the animator's duration, so the reverse starts at about the time the
        // fall ends.
        Handler().postDelayed({
            mBinding.resultLabel.text = getString(R.string.free_fall_detected)
            v.setBackgroundResource(0)
            fallAnimator.reverse()
        }, 1500)
    }

    /**
     * Axis values that round to zero at six decimals are shown as "0", and all others with one
     * decimal; for example 0.0000004 gives "0" and 2.34 gives "2.3".
     */
    inner class ChartValueFormatter : ValueFormatter() {
        override fun getAxisLabel(value: Float, axis: AxisBase?): String {
            var valueStr = String.format("%.6f", value)
            if (valueStr == "0.000000") {
                valueStr = "0"
            } else {
                valueStr = String.format("%.1f", value)
            }
            return valueStr
        }
    }

    companion object {
        private val TAG: String = ResultActivity::class.java.simpleName

        /**
         * Number of raw samples per axis that are averaged before any data is plotted.
         */
        private const val CALIBRATION_COUNT = 150
    }
}
