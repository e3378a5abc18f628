/*
 * Extends the shared actions list adapter so that tapping a row opens an action dialog through
 * DialogManager, and shows that action's progress and outcome on the row. onBindViewHolder sets
 * each row's click handler. Unless an action is already running, the handler reports the position
 * to onClickedAction and then opens either a demo-server dialog or the enterprise dialog for the
 * item. The status methods set the row's statusVisible, progress and actionSuccess flags and
 * redraw that row. Four of them also set or clear the shared progressing flag that blocks taps.
 * After startProgress, call stopProgress, successResponse or failureResponse, or every later tap
 * is ignored.
 */
package com.calvodex.uem.mdm.ui.actionslist

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.calvodex.uem.framework.datamodels.apiresponse.ErrorHandler
import com.calvodex.uem.mdm.R
import com.calvodex.uem.mdm.helper.DialogManager
import com.calvodex.uem.mdm.helper.networkutil.AppStateHandler
import com.calvodex.uem.mdm.ui.devicedetails.OnActionBtnClick
import com.calvodex.uem.module.mdm.helper.MDMEnumTypes
import com.calvodex.uem.uisdk.actionslist.OnClickAction
import com.calvodex.uem.uisdk.databinding.CommonActionsItemBinding

class ActionsListAdapter(
    val activity: Activity,
    private var fragmentManager: FragmentManager,
    private val deviceId: String,
    private val devicePlatformType: MDMEnumTypes.DevicePlatformType,
    private val onClickedAction: OnClickAction,
    internal val onActionBtnClick: OnActionBtnClick
) : com.calvodex.uem.uisdk.actionslist.ActionsListAdapter(onClickedAction) {

    /**
     * While true, row taps do nothing; startProgress sets it, and stopProgress, successResponse
     * and failureResponse clear it, but clearStatus leaves it unchanged.
     */
    private var progressing = false

    /**
     * Assigned from the parent in onCreateViewHolder, so reading it before the first holder is
     * created throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        val binding = CommonActionsItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return ClickItemViewHolder.from(onClickedAction, binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = list[position]
        (holder as ClickItemViewHolder).bind(item)
        // Each bind replaces the row's listener, so a tap uses the item and position from the
        // latest bind.
        holder.itemView.setOnClickListener {
            if (!progressing) {

                // Called before the dialog is shown, in both the demo and enterprise branches.
                onClickedAction.onClicked(position)
                //Check whether it is enterprise or demo server

                if (AppStateHandler.isDemoServer()) {
                    // The demo dialog gets item id -1 and an empty device id instead of the row's
                    // values; if getDialog returns null, the safe call means nothing is shown.
                    DialogManager.getInstance(
                        holder.itemView.context,
                        activity, devicePlatformType
                    ).getDialog(
                        -1,
                        "",
                        object : OnActionBtnClick {
                            // Passes the failure to the outer callback first, then opens the
                            // signup education screen with IsGeneralEducationHandling set to true.
                            override fun onActionFailed(itemId: Int, errorHandler: ErrorHandler?) {
                                onActionBtnClick.onActionFailed(itemId, errorHandler)
                                val bundle = Bundle()
                                bundle.putBoolean("IsGeneralEducationHandling", true)
                                // Both casts throw if activity is not a FragmentActivity or if
                                // nav_host_fragment is not a NavHostFragment.
                                val navHostFragment = (activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
                                navHostFragment.navController.navigate(R.id.signupEducationFragment, bundle)
                            }

                            // In demo mode, success needs no handling here.
                            override fun onActionSuccess(
                                itemId: Int,
                                jsonObjectString: String
                            ) {
                            }

                        }
                    )?.show(fragmentManager, null)
                } else {
                    // This is for enterprise server
                    DialogManager.getInstance(
                        holder.itemView.context,
                        activity,
                        devicePlatformType
                    ).getDialog(
                        item.itemDetails.itemId,
                        deviceId, onActionBtnClick
                    )?.show(fragmentManager, null)
                }
            }
        }
    }

    /**
     * Row holder whose factory resets the primary text to a normal typeface before wrapping the
     * binding.
     */
    class ClickItemViewHolder(
        onClickedAction: OnClickAction,
        itemView: CommonActionsItemBinding
    ) : ItemViewHolder(onClickedAction, itemView) {

        companion object {
            fun from(
                onClickedAction: OnClickAction,
                itemView: CommonActionsItemBinding
            ): ClickItemViewHolder {
                itemView.commonViewHolder.primaryText.setTypeface(
                    null,
                    Typeface.NORMAL
                )
                return ClickItemViewHolder(onClickedAction, itemView)
            }
        }

    }

    /**
     * Positions outside 0 until list.size are ignored; for example, position 3 in a three-item
     * list changes nothing.
     */
    fun startProgress(position: Int) {

        if (position < list.size && position >= 0) {

            progressing = true
            list[position].statusVisible = true
            list[position].progress = true
            list[position].actionSuccess = false
            notifyItemChanged(position)
        }
    }

    fun stopProgress(position: Int) {
        if (position < list.size && position >= 0) {
            progressing = false
            list[position].statusVisible = false
            list[position].progress = false
            list[position].actionSuccess = false
            notifyItemChanged(position)
        }
    }

    /**
     * Differs from failureResponse only in setting actionSuccess to true; both keep the status
     * visible and stop the spinner.
     */
    fun successResponse(position: Int) {
        if (position < list.size && position >= 0) {
            progressing = false
            list[position].statusVisible = true
            list[position].progress = false
            list[position].actionSuccess = true
            notifyItemChanged(position)


        }
    }

    fun failureResponse(position: Int) {
        if (position < list.size && position >= 0) {
            progressing = false
            list[position].statusVisible = true
            list[position].progress = false
            list[position].actionSuccess = false
            notifyItemChanged(position)


        }
    }

    /**
     * Hides the row status without clearing progressing, so calling it while an action runs leaves
     * taps blocked.
     */
    fun clearStatus(position: Int) {
        if (position < list.size && position >= 0) {
            list[position].statusVisible = false
            list[position].progress = false
            list[position].actionSuccess = false
            notifyItemChanged(position)
        }
    }
}
