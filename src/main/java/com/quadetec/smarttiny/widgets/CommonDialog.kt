/*
 * Shows a confirm/cancel dialog whose text fields and positive action are set before it is shown,
 * then copied into the bound layout in onViewCreated. The resource constructor fills default
 * button labels, while the no-argument one leaves them empty. The positive button runs
 * positiveClickListener and then dismisses; the negative button only dismisses, and isOneButton
 * hides it.
 */
package com.quadetec.smarttiny.widgets

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.quadetec.smarttiny.R
import com.quadetec.smarttiny.databinding.DialogCommonBinding

class CommonDialog() : DialogFragment() {

    private var resource: Resources? = null

    constructor(resource: Resources) : this() {
        this.resource = resource
        positive = resource.getString(R.string.confirm_capital)
        negative = resource.getString(R.string.cancel_capital)
    }

    private lateinit var mBinding: DialogCommonBinding

    internal var title = ""
    internal var message = ""
    internal var positive = ""
    internal var negative = ""
    /**
     * Must be assigned before the positive button is tapped, or reading this lateinit throws.
     */
    internal lateinit var positiveClickListener: View.OnClickListener

    internal var isOneButton = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates with the fragment's own layoutInflater and ignores the container argument.
        mBinding = DialogCommonBinding.inflate(layoutInflater)
        dialog?.setCanceledOnTouchOutside(false)
        // With the line above, neither outside taps nor back presses close the dialog, so only the
        // buttons dismiss it.
        isCancelable = false
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.apply {
            title.text = this@CommonDialog.title
            message.text = this@CommonDialog.message
            positive.text = this@CommonDialog.positive
            positive.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    positiveClickListener.onClick(view)
                    dismiss()
                }
            })

            negative.text = this@CommonDialog.negative
            negative.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    dismiss()
                }
            })

            negative.visibility = if (isOneButton) View.GONE else View.VISIBLE

        }
    }

}
