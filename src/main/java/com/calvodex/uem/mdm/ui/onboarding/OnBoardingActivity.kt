/*
 * Shows three fixed pages in a ViewPager2 and offers two ways in. Sign-in first clears the demo
 * flag and demo token, then opens the account SDK's login. Once a token arrives, it fetches the
 * product meta. The demo path sets the demo flag before building the login URL from
 * AppStateHandler.getServerURL, and stores the returned token. Both paths end in openMainScreen,
 * which waits for the user permissions, starts MainActivity and finishes this activity so Back
 * does not lead back to onboarding.
 */
package com.calvodex.uem.mdm.ui.onboarding

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.calvodex.uem.framework.datamodels.apiresponse.ApiModelResponse
import com.calvodex.uem.framework.datamodels.apiresponse.ErrorHandler
import com.calvodex.uem.framework.datamodels.commondata.authentication.LoginUserModel
import com.calvodex.uem.framework.helper.Enums
import com.calvodex.uem.framework.network.APIModel
import com.calvodex.uem.framework.network.APIServiceModelHandler
import com.calvodex.uem.framework.network.APIEndpoints
import com.calvodex.uem.framework.network.apimodels.CommonAPIModels
import com.calvodex.uem.mdm.MainActivity
import com.calvodex.uem.mdm.R
import com.calvodex.uem.mdm.databinding.OnboardItemBinding
import com.calvodex.uem.mdm.helper.AppConstants
import com.calvodex.uem.mdm.helper.common.CommonUtil
import com.calvodex.uem.mdm.helper.networkutil.AppStateHandler
import com.calvodex.uem.mdm.helper.networkutil.MDMNetworkHandler
import com.calvodex.uem.mdm.helper.snackbar.SnackBarBuilder
import com.calvodex.uem.mdm.helper.snackbar.SnackBarData
import com.calvodex.uem.mdm.helper.storage.MDMPersistenceHelper
import com.zoho.accounts.zohoaccounts.IAMErrorCodes
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import com.zoho.accounts.zohoaccounts.IAMToken
import com.zoho.accounts.zohoaccounts.IAMTokenCallback

import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * The onboarding pages, and the two ways in: signing in, or the demo server.
 */
class OnBoardingActivity : AppCompatActivity() {
    /**
     * Page order here is the pager's order; PageAdapter reads this list by position.
     */
    private val pages = listOf(
        ViewPagerModel(R.drawable.onboard_devices, R.string.onboard_title_1, R.string.onboard_desc_1),
        ViewPagerModel(R.drawable.onboard_actions, R.string.onboard_title_2, R.string.onboard_desc_2),
        ViewPagerModel(R.drawable.onboard_enroll, R.string.onboard_title_3, R.string.onboard_desc_3)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)
        CommonUtil.trackFirstTimeAppOpen()
        findViewById<ViewPager2>(R.id.onboardPager).adapter = PageAdapter()
        val root = findViewById<View>(android.R.id.content)
        SnackBarBuilder.getInstance().setDisplaySnackBarView(root)
        findViewById<View>(R.id.signInButton).setOnClickListener {
            // Clears a demo session left from an earlier try so it does not carry into the
            // signed-in session.
            AppStateHandler.setDemoServer(false)
            MDMPersistenceHelper.getInstance().clearKeyValue(AppConstants.Key.DEMO_SERVER_AUTH_TOKEN)
            IAMOAuth2SDK.getInstance(this).presentLoginScreen(this, object : IAMTokenCallback() {
                // The product meta first: the shell's first screens read what it keeps.
                override fun onTokenFetchComplete(iamToken: IAMToken?) {
                    // Runs on the activity's lifecycle scope, so it is cancelled if the activity
                    // is destroyed before the fetch ends.
                    lifecycleScope.launch {
                        MDMNetworkHandler.getInstance(this@OnBoardingActivity).fetchProductMeta(applicationContext)
                        openMainScreen()
                    }
                }

                override fun onTokenFetchFailed(errorCode: IAMErrorCodes?) {
                    // A user who closes the login screen gets no message; every other failure
                    // shows one.
                    if (errorCode != IAMErrorCodes.user_cancelled) {
                        SnackBarBuilder.getInstance().buildSnackBar(root, getString(R.string.sign_in_failed))
                    }
                }
            }, null)
        }
        findViewById<View>(R.id.tryDemoButton).setOnClickListener { openDemo() }
    }

    /**
     * Signs in to the demo server as its demo user and keeps that session's token.
     */
    private fun openDemo() {
        // Set before the URL below is built from getServerURL.
        AppStateHandler.setDemoServer(true)
        val login = CommonAPIModels.getLoginAPIModel()
        lifecycleScope.launch {
            APIServiceModelHandler.fetchApiModel(
                Enums.RequestMethod.POST,
                "${AppStateHandler.getServerURL()}/${APIEndpoints.MDM_API_INIT_VERSION}/${login.path}",
                mapOf(), login.headers,
                object : ApiModelResponse {
                    override fun onSuccess(requestedModel: APIModel) {
                        val user = requestedModel as LoginUserModel
                        // An empty token is handled like a failed request: onFailure resets the
                        // demo flag and shows the message. Returning the call works because both
                        // methods return Unit.
                        if (user.authToken.isEmpty()) return onFailure(ErrorHandler(400, "", ""))
                        // Stored under the same key that the sign-in path clears.
                        MDMPersistenceHelper.getInstance().putString(AppConstants.Key.DEMO_SERVER_AUTH_TOKEN, user.authToken)
                        // The callback can arrive off the main thread, and openMainScreen starts
                        // an activity.
                        runOnUiThread { openMainScreen() }
                    }

                    override fun onFailure(errorHandler: ErrorHandler) {
                        // Without this reset the app would stay flagged as demo after a failed
                        // demo login.
                        AppStateHandler.setDemoServer(false)
                        runOnUiThread { SnackBarBuilder.getInstance().buildSnackBarWithData(SnackBarData.DEMO_LOGIN_FAILED) }
                    }
                },
                JSONObject().put("username", AppConstants.DEMO_USER_NAME).put("password", "").toString(),
                modelToFetch = LoginUserModel()
            )
        }
    }

    /**
     * Reads the user meta first: the shell's first device request is for the customer it names.
     */
    private fun openMainScreen() = lifecycleScope.launch {
        // Suspends until the user permissions are fetched, so MainActivity starts only after that.
        MDMNetworkHandler.getInstance(this@OnBoardingActivity).fetchUserPermissions(applicationContext)
        CommonUtil.trackFirstTimeAppLogin()
        startActivity(Intent(this@OnBoardingActivity, MainActivity::class.java))
        // Finishing removes onboarding from the back stack.
        finish()
    }

    private inner class PageAdapter : RecyclerView.Adapter<PageAdapter.PageHolder>() {
        inner class PageHolder(val binding: OnboardItemBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            PageHolder(OnboardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = pages.size

        /**
         * Each page sets only an image, a title and a description from its ViewPagerModel.
         */
        override fun onBindViewHolder(holder: PageHolder, position: Int) {
            val page = pages[position]
            holder.binding.imgOB.setImageResource(page.imageId)
            holder.binding.txtTopic.setText(page.title)
            holder.binding.txtDesc.setText(page.description)
        }
    }
}
