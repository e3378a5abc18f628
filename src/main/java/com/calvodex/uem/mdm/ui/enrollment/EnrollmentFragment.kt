/*
 * Shows the device-enrollment QR screen for a template held in an activity-scoped view model, and
 * lets the user switch templates from the host activity's toolbar. The fragment's ComposeView
 * collects the view model's uiState and passes it to QRVersionSplitView, which shows two pager
 * pages. Each page shows a shimmer placeholder until its template data string is non-empty, then a
 * QR bitmap built off the main thread. Picking a template in the bottom sheet writes the clicked
 * template and index back into the view model and fetches template details when they are missing.
 * On a demo server no QR content is composed; a dialog offers account creation instead, and
 * dismissing it any other way navigates up.
 */
package com.calvodex.uem.mdm.ui.enrollment

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.paddingFromBaseline
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.calvodex.uem.framework.apptics.TrackingService
import com.calvodex.uem.mdm.MainActivity
import com.calvodex.uem.mdm.R
import com.calvodex.uem.mdm.helper.common.shimmerEffect
import com.calvodex.uem.mdm.helper.networkutil.AppStateHandler
import com.calvodex.uem.mdm.ui.theme.AppTheme
import com.zoho.apptics.analytics.ZAEvents
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

/**
 * Every (context as MainActivity) cast below requires the fragment to be hosted by MainActivity;
 * any other host throws ClassCastException.
 */
class EnrollmentFragment : Fragment() {

    /**
     * Scoped to the hosting activity rather than the fragment, so its state outlives a recreated
     * fragment view and is seen by anything else using the same activity-scoped instance.
     */
    private val viewModel: EnrollmentViewModel by activityViewModels()

    /**
     * Builds the UI in code as a ComposeView instead of inflating XML; the composition redraws
     * whenever uiState emits.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        // The view model is shared with the activity, so clear its state on a fresh creation.
        if (savedInstanceState == null) {
            viewModel.reset()
        }
        val view = ComposeView(requireContext())
        view.setContent {
            AppTheme {
                // The no-argument collectAsState exists only for StateFlow, so uiState always has
                // a current value to draw with.
                val state = viewModel.uiState.collectAsState()
                // if in demo server, we will be navigating out of the fragment
                if (!AppStateHandler.isDemoServer()) {
                    // The loader flag is passed so the tabs can appear while the template name is
                    // still empty; with both false the split view falls back to EmptyView.
                    QRVersionSplitView(
                        state.value, viewModel.showQRPageLoader.value
                    )
                }
            }
        }
        return view
    }

    /**
     * Runs after onCreateView, so the composition already exists when the template list request
     * and the toolbar collector start.
     */
    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)

        if (savedInstanceState == null) {
            // Requested only on a fresh creation, so a view recreated from saved state does not
            // ask for the list again.
            viewModel.getTemplatesList(true)
        }

        TrackingService.addEvent(ZAEvents.QR_Enrollment.QR_Enrollment_Tab_Clicked)
        // Launched in the view lifecycle scope, so collection stops when the view is destroyed and
        // restarts with a new view instead of piling up collectors.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState.collect {
                // Each emission retitles the toolbar; setToolbarName skips empty names, so an
                // emission that still has no template leaves the previous title in place.
                setToolbarName(it.templateName)
            }
        }

        if (AppStateHandler.isDemoServer()) {
            // Looked up from the activity's fragment manager so the dialog buttons can navigate
            // the app-level graph rather than only this fragment's back stack.
            val navHost =
                (activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            // Tells the dismiss listener whether dismissal came from the positive button. Pressing
            // the button also dismisses the dialog, so without this flag the signup navigation
            // would be followed by navigateUp.
            var isCreateAccountClicked = false
            // Cancelable, so back or an outside tap also dismisses the dialog and, through the
            // listener below, navigates up the same way as the negative button.
            val dialog = MaterialAlertDialogBuilder(requireContext(), R.style.UEMMaterialAlertDialogStyle)
                .setCancelable(true).setMessage(R.string.mdm_demo_login_enrollment_alert_message)
                .setTitle(R.string.mdm_demo_login_enrollment_alert_title)
                .setPositiveButton(R.string.mdm_demo_login_action_alert_action) { _, _ ->
                    isCreateAccountClicked = true
                    val bundle = Bundle()
                    // The destination receives this flag in its arguments; the same key string
                    // must be read there.
                    bundle.putBoolean("IsGeneralEducationHandling", true)
                    navHost.navController.navigate(R.id.signupEducationFragment, bundle)
                    TrackingService.addEvent(ZAEvents.Demo_Login.Create_Account_Clicked, false)
                }.setNegativeButton(R.string.mdm_demo_login_may_be_later) { dialog, _ ->
                    dialog.dismiss()
                }.show()
            // getButton returns the buttons only after the dialog is shown; show() on the builder
            // has already happened, so these calls find both buttons.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).isAllCaps = false
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isAllCaps = false
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                requireActivity().resources.getColor(
                    R.color.colorPrimary, null
                )
            )
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
                requireActivity().resources.getColor(
                    R.color.secondary_text, null
                )
            )
            // Set after show(). It fires for the negative button, back, an outside tap and the
            // positive button alike, and the flag sorts them out.
            dialog.setOnDismissListener {
                if (!isCreateAccountClicked) {
                    navHost.navController.navigateUp()
                }
            }
            // The dialog goes with the view, without leaving the screen; a new view shows its own.
            viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) dialog.apply { setOnDismissListener(null) }.dismiss()
            })
        }

        (context as MainActivity).actionToolbar.setOnClickListener {
            TrackingService.addEvent(ZAEvents.QR_Enrollment.Template_Dropdown_Clicked)
            // The toolbar listener is replaced each time a view is created, so only the latest
            // fragment view opens the sheet.
            openTemplateSelectionWindow()
        }
    }


    /**
     * Also called from the bottom sheet callback, which can arrive after the fragment has
     * detached; the context check keeps the MainActivity cast from running on a null context.
     */
    private fun setToolbarName(name: String) {
        if (context != null) {
            if (name.isNotEmpty()) {
                val toolbar = (context as MainActivity).actionToolbar
                toolbar.title = name
                val chevron = toolbar.findViewById<ImageView>(R.id.dropdown_image)
                // The chevron is shown only when a real name is set; onStart and onStop also
                // toggle it.
                chevron.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The sheet calls back on every click with the template, an adapter handle, its row index and
     * whether the choice was confirmed. Every click updates the clicked template and index. Only a
     * confirmed click renames the toolbar and commits the choice to uiState.
     */
    private fun openTemplateSelectionWindow() {
        val bottomSheet = EnrollmentTemplatesBottomSheetFragment.getInstance { selectedTemplateInfo, adapterClick, index, isConfirmed ->
            selectedTemplateInfo.isTemplateSelected = true
            viewModel.clickedTemplate = selectedTemplateInfo
            // Set synchronously so the reply check below compares against the most recent click.
            // Example: clicking row 2 then row 5 before row 2's details arrive leaves the index at
            // 5, so row 2's reply fills its adapter row and stops.
            viewModel.clickedTemplateIndex.value = index

            if (isConfirmed) {
                setToolbarName(selectedTemplateInfo.templateName)
                viewModel.updateTemplateState(selectedTemplateInfo)
                // Stored apart from clickedTemplateIndex, which also moves on unconfirmed clicks.
                viewModel.confirmedTemplateIndex = index
            }
            // List entries may lack enrollment data; details are fetched by ID only then, and
            // entries that already carry data skip the request.
            if (selectedTemplateInfo.enrollmentData.isEmpty()) {
                viewModel.getEnrollmentTemplateByID(selectedTemplateInfo.templateID) { templateModel ->
                    adapterClick.setTemplateDetails(index, templateModel)
                    // A reply for a template clicked before the latest one changes no choice.
                    if (viewModel.clickedTemplateIndex.value != index) return@getEnrollmentTemplateByID
                    viewModel.clickedTemplate =
                        TemplateInfo.getTemplateInfoFromModel(templateModel)
                    // postValue, unlike the value setter, may be called from any thread, so the
                    // reply needs no knowledge of which thread runs it.
                    viewModel.clickedTemplateIndex.postValue(index)
                    if (isConfirmed) {
                        // An unconfirmed click only refreshes the clicked template; uiState
                        // changes only when the user has confirmed.
                        viewModel.updateUIStateFromModel(templateModel)
                    }
                }
            }
        }
        // Shown on the parent manager under the tag "Templates"; each toolbar click creates and
        // shows a new sheet instance.
        bottomSheet.show(parentFragmentManager, "Templates")
    }

    /**
     * Disables the toolbar dropdown while the fragment is not started, so a toolbar click from
     * another screen does not open this fragment's sheet; onStart reverses it.
     */
    override fun onStop() {
        super.onStop()
        (context as MainActivity).actionToolbar.isClickable = false
        (context as MainActivity).actionToolbar.findViewById<ImageView>(R.id.dropdown_image).visibility = View.GONE
    }

    override fun onStart() {
        super.onStart()
        (context as MainActivity).actionToolbar.isClickable = true
        (context as MainActivity).actionToolbar.findViewById<ImageView>(R.id.dropdown_image).visibility = View.VISIBLE
    }

}

/**
 * Shown by QRVersionSplitView when there is no loader and the template name is empty.
 */
@Composable
fun EmptyView() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.empty_search),
            contentDescription = "No Templates Found"
        )

        Text(
            text = stringResource(R.string.mdm_enrollment_no_templates),
            modifier = Modifier.padding(top = 16.dp),
            color = colorResource(com.calvodex.uem.mdmmsp.R.color.text_primary),
            fontSize = MaterialTheme.typography.bodyLarge.fontSize,
            textAlign = TextAlign.Center
        )

        Text(
            text = stringResource(R.string.mdm_enrollment_no_templates_create),
            modifier = Modifier.padding(top = 16.dp),
            color = colorResource(com.calvodex.uem.mdmmsp.R.color.text_primary),
            fontSize = MaterialTheme.typography.bodySmall.fontSize,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
fun Enrollment(templateInfo: TemplateInfo) {
    // Tab Titles and Tab Composition
    val tabIndexState = remember { mutableStateOf(0) }
    val tabIndex by tabIndexState
    // Holds one title, so the row draws a single tab at index 0.
    val tabTitles = listOf(
        stringResource(R.string.mdm_enrollment_qr_code)
    )
    Column(
        modifier = Modifier.width(30.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TabRow(selectedTabIndex = tabIndex) {
            tabTitles.forEachIndexed { index, title ->
                Tab(
                    selected = tabIndex == index,
                    onClick = EnrollmentTabSelectAction(index, tabIndexState),
                    // Composable classes are called inside a lambda: the compose compiler gives a
                    // class of a composable function type no generic invoke, so passing it fails.
                    text = { EnrollmentTabTitle(title)() }
                )
            }
        }
        // Chooses content by tab index; only index 0 has a tab in tabTitles.
        when (tabIndex) {
            0 -> { // QR Enrollment
                QREnrollment(templateInfo)
            }

            1 -> { // NFC Bump Enrollment
                NFCBumpEnrollment()
            }

            2 -> { // NFC Tag Enrollment
                NFCTagEnrollment()
            }
        }
    }
}

/**
 * Wraps the split view in a rounded card with the loader off, so a template with an empty name
 * shows EmptyView inside the card.
 */
@Composable
fun QREnrollment(templateInfo: TemplateInfo) {
    Surface(
        modifier = Modifier
            .padding(
                start = 16.dp,
                top = 32.dp,
                end = 16.dp,
                bottom = 64.dp
            )
            .fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        color = MaterialTheme.colorScheme.surfaceVariant
    ) {
        QRVersionSplitView(templateInfo, false)
    }
}

@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterial3Api::class)
@Composable
fun QRVersionSplitView(templateInfo: TemplateInfo, showLoader: Boolean) {
    // Example: showLoader true with an empty name shows both tabs with shimmering pages;
    // showLoader false with an empty name shows EmptyView.
    if (showLoader || templateInfo.templateName.isNotEmpty()) {
        // Tab Titles and Tab Composition
        val tabIndexState = remember { mutableStateOf(0) }
        val tabIndex by tabIndexState
        val coroutineScope = rememberCoroutineScope()
        // This rememberPagerState overload takes no page count; the count is given to
        // HorizontalPager.
        val pagerState = rememberPagerState()
        // Order must match the pager pages: index 0 is the page built from advEnrollmentData,
        // index 1 the page built from enrollmentData.
        val tabTitles = listOf(
            stringResource(R.string.mdm_enrollment_nine_and_above),
            stringResource(R.string.mdm_enrollment_six_and_above)
        )
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .fillMaxSize()
                .padding(bottom = 150.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TabRow(
                selectedTabIndex = tabIndex,
                containerColor = colorResource(com.calvodex.uem.mdmmsp.R.color.primary_background),
                indicator = { tabPositions: List<TabPosition> ->
                    TabRowDefaults.Indicator(
                        Modifier.tabIndicatorOffset(tabPositions[pagerState.currentPage]),
                    )
                }
            ) {
                tabTitles.forEachIndexed { index, title ->
                    Tab(
                        selected = tabIndex == index,
                        onClick = QRVersionTabClick(index, coroutineScope, tabIndexState, pagerState),
                        // Called inside a lambda, as in Enrollment(), like the pages' content below.
                        text = { QRVersionTabTitle(title)() }
                    )
                }
            }
            // Fixed at 2 to match the two titles above.
            HorizontalPager(
                pageCount = 2,
                modifier = Modifier,
                state = pagerState,
            ) { pageIndex ->
                when (pageIndex) {
                    0 -> {
                        ShimmerQRImageView(
                            isLoading = templateInfo.advEnrollmentData.isEmpty(),
                            contentAfterLoading = { QRVersionV9Tab(templateInfo)() }
                        )
                    }

                    1 -> {
                        ShimmerQRImageView(
                            isLoading = templateInfo.enrollmentData.isEmpty(),
                            contentAfterLoading = { QRVersionV6Tab(templateInfo)() }
                        )
                    }
                }
            }
        }
    } else {
        EmptyView()
    }
}

/**
 * The bitmap is generated from the data string and kept in remembered state; nothing is drawn
 * until the first bitmap exists, so the caller's shimmer covers loading.
 */
@Composable
fun QRImageView(templateInfo: TemplateInfo, enrollmentData: String, isAdvancedQR: Boolean = false) {
    // QR bitmap is held in state here
    val qrBitmap = remember { mutableStateOf<Bitmap?>(null) }
    // Keyed on the data string, so new data restarts the effect and cancels a generation still
    // running for the old string. Empty data leaves the last bitmap in place.
    LaunchedEffect(enrollmentData) {
        if (enrollmentData.isNotEmpty()) {
            // Bitmap generation runs on Dispatchers.Default
            val qr = withContext(Dispatchers.Default) { generateQRBitmap(enrollmentData) }
            qrBitmap.value = qr
        }
    }
    if (qrBitmap.value != null) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .then(
                    if (isAdvancedQR) {
                        Modifier.padding(start = 12.dp, top = 32.dp, end = 12.dp)
                    } else {
                        Modifier.padding(start = 16.dp, top = 38.dp, end = 16.dp)
                    }
                )
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Caps the image at 500dp. Example: a 600dp-wide screen gives a 500dp square; a 360dp
            // screen with the standard 16dp padding on each side gives 328dp.
            val screenWidth = LocalConfiguration.current.screenWidthDp.dp
            val imageModifier = if (screenWidth > 500.dp) {
                Modifier.width(500.dp)
            } else {
                Modifier.fillMaxWidth()
            }
            // QR Bitmap
            Image(
                bitmap = qrBitmap.value!!.asImageBitmap(), // Null Check is already performed
                contentDescription = "QR Image",
                modifier = imageModifier
                    .aspectRatio(1f)
                    .background(Color.White)
                    .padding(1.dp),
                contentScale = ContentScale.FillWidth
            )
            Text(
                text = stringResource(id = R.string.mdm_enrollment_corporate_qr_enrollment),
                modifier = Modifier.padding(top = 12.dp),
                color = colorResource(com.calvodex.uem.mdmmsp.R.color.text_primary),
                fontSize = MaterialTheme.typography.bodyMedium.fontSize,
                textAlign = TextAlign.Center
            )
            // Template Gist Components
            Surface(
                modifier = imageModifier
                    .padding(top = 24.dp),
                shape = RoundedCornerShape(8.dp),
                color = colorResource(com.calvodex.uem.uisdk.R.color.title_background)
            ) {
                val context = LocalContext.current
                // Builds the styled template summary from templateInfo with the current context
                // for resources.
                val annotatedString = EnrollmentUtil.getTemplateGistAsAnnotatedString(templateInfo, context)
                Text(
                    text = annotatedString,
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 12.dp),
                    color = colorResource(com.calvodex.uem.uisdk.R.color.text_tertiary),
                    fontSize = MaterialTheme.typography.bodyMedium.fontSize,
                )
            }
        }
    }
}

/**
 * Mirrors the layout of QRImageView with a square shimmer box, the same caption and a shimmering
 * summary card, so the swap to real content keeps the same shape.
 */
@Composable
fun ShimmerQRImageView(
    isLoading: Boolean,
    contentAfterLoading: @Composable () -> Unit
) {
    if (isLoading) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .padding(start = 16.dp, top = 32.dp, end = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            var screenWidth = LocalConfiguration.current.screenWidthDp.dp
            val imageModifier = if (screenWidth > 500.dp) {
                // Reassigned so the height below matches the capped width. Example: an 800dp
                // screen gives a 500dp box, not 800dp.
                screenWidth = 500.dp
                Modifier.width(500.dp)
            } else {
                Modifier.fillMaxWidth()
            }
            Box(
                modifier = Modifier
                    .then(imageModifier)
                    .aspectRatio(1f)
                    .height(screenWidth)
                    .shimmerEffect()
            )
            Text(
                text = stringResource(id = R.string.mdm_enrollment_corporate_qr_enrollment),
                modifier = Modifier.padding(top = 16.dp, bottom = 16.dp),
                color = colorResource(com.calvodex.uem.mdmmsp.R.color.text_primary),
                fontSize = MaterialTheme.typography.bodyMedium.fontSize,
                textAlign = TextAlign.Center
            )
            Surface(
                modifier = Modifier.then(imageModifier),
                shape = RoundedCornerShape(8.dp),
                color = colorResource(com.calvodex.uem.uisdk.R.color.title_background)
            ) {
                ShimmerSurfaceContent()
            }
        }
    } else {
        // Composed only once loading ends; flipping isLoading swaps the placeholder for the real
        // content in the same slot.
        contentAfterLoading()
    }
}

/**
 * Draws only an uppercased heading; Enrollment calls it for tab index 1.
 */
@Composable
fun NFCBumpEnrollment(modifier: Modifier = Modifier) {
    Text(
        text = "NFC Bump Enrollment".uppercase(Locale.getDefault()),
        modifier = Modifier
            .paddingFromBaseline(top = 40.dp, bottom = 8.dp)
            .padding(horizontal = 16.dp),
        style = MaterialTheme.typography.headlineMedium,
    )
}

/**
 * Draws only an uppercased heading; Enrollment calls it for tab index 2.
 */
@Composable
fun NFCTagEnrollment() {
    Text(
        text = "NFC Tag Enrollment".uppercase(Locale.getDefault()),
        modifier = Modifier
            .paddingFromBaseline(top = 40.dp, bottom = 8.dp)
            .padding(horizontal = 16.dp),
        style = MaterialTheme.typography.headlineMedium
    )
}

/**
 * Renders EnrollmentPreviewContent inside AppTheme for the IDE preview only; the app never calls
 * it.
 */
@Preview(name = "Light Mode", group = "Light Mode")
@Composable
fun QREnrollmentPreview() {
    AppTheme {
        EnrollmentPreviewContent()
    }
}
