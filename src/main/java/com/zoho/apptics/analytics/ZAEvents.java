/*
 * Maps named events to fixed numeric identifiers, with one nested enum per category, and each enum
 * implements EventProtocol. Every constant gets a long event id through its enum's constructor.
 * The id can be read from the public final eventId field or from getValue(). getGroupId() returns
 * one literal per enum, so all constants of a category report the same group id. The enums share
 * no state and need no call order, because each constant is built once when its enum class
 * initializes and its values are final from then on.
 */
package com.zoho.apptics.analytics;

/**
 * The outer class has no fields or methods of its own and only serves as a namespace, so callers
 * write ZAEvents.Settings.Disable_Tracking_Completely and similar. Nested enums are implicitly
 * static, so no ZAEvents instance is ever needed to reach them.
 */
public class ZAEvents {

    public enum Settings implements EventProtocol {
        /**
         * The L suffix is required because these ids do not fit in an int. For example,
         * 2141067862622 is roughly a thousand times Integer.MAX_VALUE (2147483647), so the
         * compiler would reject the literal without the suffix. Reordering constants changes
         * ordinal() and the order of values(), but never the ids.
         */
        Personalization_DarkMode_Disabled(2141067862622L),
        Privacy_And_Security_Passcode_Lock_Ios_Disabled(2141067861054L),
        Share_Usage_Stats_And_Crash_Stats_Enabled(2141118498748L),
        Privacy_And_Security_Passcode_Lock_Ios_Enabled(2141067860992L),
        Privacy_And_Security_Share_Usage_Statics_Disabled(2141067861128L),
        Contact_Support_Feedback_Form_Submission_Success(2141067862396L),
        Privacy_And_Security_Include_Email_Address_Disable(2141067861296L),
        Privacy_And_Security_Crash_Reporting_Enabled(2141067861344L),
        Personalization_DarkMode_Synced_Device_Settings(2141067862782L),
        Privacy_And_Security_Share_Usage_Statics_Enabled(2141067861060L),
        Contact_Support_Feedback_Form_Submission_Failure(2141067862532L),
        Privacy_And_Security_Screen_Recording_Disabled(2141067874670L),
        Privacy_And_Security_Screen_Recording_Enabled(2141067874664L),
        Privacy_And_Security_Include_Email_Address_Enabled(2141067861208L),
        Privacy_And_Security_Crash_Reporting_Disabled(2141067861350L),
        Disable_Tracking_Completely(2141118499576L),
        Personalization_DarkMode_Enabled(2141067862538L);

        /**
         * The field is public and final, so callers can read it directly, and it always equals
         * what getValue() returns. It is assigned exactly once in the constructor, so a constant's
         * id cannot change at runtime.
         */
        public final long eventId;

        /**
         * Enum constructors are implicitly private. Only the constant declarations above call this
         * one, once per constant, while Settings is being initialized.
         */
        Settings(long eventId)
        {
            this.eventId = eventId;
        }
        /**
         * Returns the id stored at construction, with no lookup or computation. For example,
         * Personalization_DarkMode_Disabled.getValue() yields 2141067862622 and
         * Personalization_DarkMode_Enabled.getValue() yields 2141067862538.
         */
        @Override
        public long getValue()
        {
            return eventId;
        }
        /**
         * The group id is a literal in the method body rather than a per-constant field. Every
         * Settings constant therefore returns 2141067855546, whether it is
         * Disable_Tracking_Completely or Contact_Support_Feedback_Form_Submission_Failure. Editing
         * this literal moves the whole category at once.
         */
        @Override
        public long getGroupId()
        {
            return 2141067855546L;
        }
    }
    /**
     * Update_and_Rating uses the same pattern. A constant's group comes only from the enum it is
     * declared in, not from anything in its name.
     */
    public enum Update_and_Rating implements EventProtocol {
        /**
         * name() and valueOf(String) match constant names exactly, including case and underscores.
         * Any code that looks up a constant by its string name breaks if a constant here is
         * renamed, even though its id stays the same.
         */
        In_App_Rating_Reset_Passcode_Shown(2141445457977L),
        In_App_Rating_Pause_Kiosk_Shown(2141451189402L),
        In_App_Rating_Restart_Shown(2141445458563L),
        In_App_Rating_Remote_lock_Shown(2141445456737L),
        Inapp_Update_Shown(2141067858162L),
        Rate_App_Button_Clicked(2141067858426L),
        In_App_Rating_Clear_Passcode_Shown(2141445457971L),
        In_App_Rating_Resume_Kiosk_Shown(2141451186968L);

        public final long eventId;

        Update_and_Rating(long eventId)
        {
            this.eventId = eventId;
        }
        @Override
        public long getValue()
        {
            return eventId;
        }
        @Override
        public long getGroupId()
        {
            // Every Update_and_Rating constant reports 2141067857908 as its group, whatever its
            // own event id is.
            return 2141067857908L;
        }
    }
    /**
     * Authentication groups constants of several kinds under one group id, 2141067855688.
     */
    public enum Authentication implements EventProtocol {
        MDM_Device_Complete_Wipe_AddAuth_Success(2141067856910L),
        MDM_Device_Enable_Lost_Mode_AddAuth_Success(2141067857442L),
        MDM_Device_Complete_Wipe_IOS_AddAuth_Success(2141067857626L),
        MDM_Device_Corporate_Wipe_AddAuth_Success(2141067857006L),
        MDM_Device_Resume_Kiosk_AddAuth_Success(2141176509401L),
        /**
         * Product_Meta_Fetch_Success sits among the MDM_Device_*_AddAuth_Success constants and
         * shares their group. Moving a constant into a different enum would change the group it
         * reports but not its getValue() result.
         */
        Product_Meta_Fetch_Success(2141165022908L),
        MDM_Device_Remote_Control_AddAuth_Success(2141067857506L),
        MDM_Device_Clear_Passcode_AddAuth_Success(2141067857010L),
        MDM_Device_Pause_Kiosk_AddAuth_Success(2141176509271L),
        MDM_Device_Remote_View_AddAuth_Success(2141067857510L),
        MDM_Device_Disable_Lost_Mode_AddAuth_Success(2141067857502L),
        Product_Meta_Fetch_Failure(2141165006418L),
        MDM_Device_Reset_Passcode_AddAuth_Success(2141067857258L),
        IAM_Token_Fetch_Success(2141165005854L),
        AppLock_Enabled(2141222322685L);

        public final long eventId;

        Authentication(long eventId)
        {
            this.eventId = eventId;
        }
        @Override
        public long getValue()
        {
            return eventId;
        }
        @Override
        public long getGroupId()
        {
            // This literal is the only thing that separates Authentication's group from the other
            // categories. The event ids declared above play no part in it.
            return 2141067855688L;
        }
    }
    /**
     * QR_Enrollment mixes capitalised and lower-case constant names. Since valueOf(String) is
     * case-sensitive, callers must use each spelling exactly as declared here.
     */
    public enum QR_Enrollment implements EventProtocol {
        QR_Enrollment_Tab_Clicked(2141408202767L),
        template_details_data_apicall_success(2141651677575L),
        template_list_data_apicall_success(2141651677573L),
        Template_Dropdown_Clicked(2141408328285L),
        QR_image_geration_success(2141651677577L),
        Version_6_Or_Later_Tab_Clicked(2141408205719L),
        Version_9_Or_Later_Tab_Clicked(2141408205715L),
        Templates_List_Apply_Button_Clicked(2141408334641L);

        public final long eventId;

        QR_Enrollment(long eventId)
        {
            this.eventId = eventId;
        }
        @Override
        public long getValue()
        {
            return eventId;
        }
        @Override
        public long getGroupId()
        {
            // All QR_Enrollment constants return 2141408202761. For example,
            // QR_Enrollment_Tab_Clicked has event id 2141408202767 and that same group id.
            return 2141408202761L;
        }
    }
    /**
     * Root_Detection has a single constant, so values() returns a one-element array and
     * Rooted_Device_Detected.ordinal() is 0.
     */
    public enum Root_Detection implements EventProtocol {
        Rooted_Device_Detected(2141091266345L);

        public final long eventId;

        Root_Detection(long eventId)
        {
            this.eventId = eventId;
        }
        @Override
        public long getValue()
        {
            return eventId;
        }
        @Override
        public long getGroupId()
        {
            // The group id, 2141091266341, is a separate number from the constant's event id,
            // 2141091266345. The two methods must not be swapped, because each returns a distinct
            // value.
            return 2141091266341L;
        }
    }
    /**
     * MDMMSP holds four constants whose ids are passed in the same way. Its group id comes from
     * the literal in getGroupId below.
     */
    public enum MDMMSP implements EventProtocol {
        Customer_List_Fetch_Failure(2141178848700L),
        MDM_Redirection_View_Opened(2141143176311L),
        Customer_List_View_Clicked(2141119514758L),
        Customer_List_Fetch_Success(2141178848694L);

        public final long eventId;

        MDMMSP(long eventId)
        {
            this.eventId = eventId;
        }
        @Override
        public long getValue()
        {
            return eventId;
        }
        @Override
        public long getGroupId()
        {
            // Every MDMMSP constant returns 2141014426235 as its group.
            return 2141014426235L;
        }
    }
    /**
     * Device_Tracking has names that resemble License_Edition_Tracking's, but it is a separate
     * enum. Its constants therefore carry their own ids and report a different group id.
     */
    public enum Device_Tracking implements EventProtocol {
        Daily_Active_Device_Tracking(2141178245915L),
        Daily_Active_Professional_License_Tracking(2141178245733L),
        Daily_Active_Unknown_License_Tracking(2141178245737L),
        Daily_Active_Free_License_Tracking(2141178245919L),
        Daily_Active_Standard_License_Tracking(2141178245547L),
        Daily_Active_Trial_License_Tracking(2141178271849L);

        public final long eventId;

        Device_Tracking(long eventId)
        {
            this.eventId = eventId;
        }
        @Override
        public long getValue()
        {
            return eventId;
        }
        @Override
        public long getGroupId()
        {
            // All six Device_Tracking constants return 2141178245543 here, while the
            // License_Edition_Tracking constants return 2141074182397.
            return 2141178245543L;
        }
    }
    /**
     * Notification has 34 constants in no particular order. Nothing in this enum maps a count or a
     * message type to a constant, so the constant is always chosen by name.
     */
    public enum Notification implements EventProtocol {
        Received_Type_Critical(2141256897908L),
        Received_Type_Warning(2141256898274L),
        Notification_API_Initiated(2141256974048L),
        Notification_UnRegister_Server_Success(2141229734713L),
        /**
         * The Notification_Received_Above_* and _Below_25 constants are plain ids. No threshold
         * logic lives here, and each one only returns its own id and the shared group.
         */
        Notification_Received_Above_25(2141256872964L),
        Notification_API_Failure(2141256866696L),
        Notification_Register_Server_Failure(2141229734069L),
        Notification_Token_Fetch_Failure(2141233091134L),
        Notification_Clicked_From_Notification_Drawer(2141257744629L),
        Invalid_Notification_Logout(2141233217992L),
        Total_Notifications_received(2141233263646L),
        Firebase_InitializeApp_Failure(2141229731557L),
        Invalid_Notification_Data(2141233217996L),
        Token_Registration_APNS_Failed(2141267349143L),
        Notification_Register_Server_Success(2141229734063L),
        Marketing_Notification(2141233218264L),
        Notification_API_Success(2141256865790L),
        Notification_Permission_Denied(2141241558337L),
        Notification_Received_Above_50(2141256872910L),
        Notification_Received_Below_25(2141256873512L),
        Power_Saver_Mode(2141248635716L),
        Firebase_InitializeApp_Success(2141229732143L),
        Notification_Permission_Approved(2141241559251L),
        Firebase_DeInitialize_Failure(2141233082660L),
        Notification_Received_Above_75(2141256872902L),
        Token_Registration_APNS_Success(2141267350453L),
        Notification_Clicked_From_Navigation_Tab(2141257745303L),
        Received_Type_Error(2141256897904L),
        Received_Type_Information(2141256898278L),
        Notification_UnRegister_Server_Failure(2141229734717L),
        Valid_Product_Notification(2141233218000L),
        Notification_Token_Fetch_Success(2141233091140L),
        Firebase_DeInitialize_Success(2141233082654L),
        Notification_Received_Above_100(2141256872542L);

        public final long eventId;

        Notification(long eventId)
        {
            this.eventId = eventId;
        }
        @Override
        public long getValue()
        {
            return eventId;
        }
        @Override
        public long getGroupId()
        {
            // All Notification constants return 2141229731151. For example, Received_Type_Critical
            // has event id 2141256897908 and this group.
            return 2141229731151L;
        }
    }
    /**
     * MAA is kept as its own category. Its constants report group 2141297262716, while
     * MAA_Enabled_Account_User in MDM reports MDM's group.
     */
    public enum MAA implements EventProtocol {
        MAA_Instances_User_Details_Update_Success(2141297263762L),
        MAA_Default_Instance_Fetch_Success(2141297264146L),
        MAA_Default_Instance_Not_Available(2141297267200L),
        MAA_Instances_User_Details_Update_Failed(2141297272782L),
        MAA_Login_Found(2141297263044L),
        MAA_Default_Instance_Fetch_Failed(2141297264150L),
        MAA_Instances_Update_Success(2141297263418L),
        MAA_Default_Instance_Available(2141297267196L),
        MAA_Instances_Fetch_Failed(2141297263414L),
        MAA_Instances_Clicked_From_Settings(2141297280372L),
        MAA_Instances_Fetch_Success(2141297263048L);

        public final long eventId;

        MAA(long eventId)
        {
            this.eventId = eventId;
        }
        @Override
        public long getValue()
        {
            return eventId;
        }
        @Override
        public long getGroupId()
        {
            // This literal applies to all eleven MAA constants.
            return 2141297262716L;
        }
    }
    /**
     * MDM is the largest enum, with 136 constants. Changing its group literal or its constructor
     * affects every one of them.
     */
    public enum MDM implements EventProtocol {
        /**
         * Constant names here use both lower-case and capitalised styles. name() returns them
         * exactly as written, so any string-based lookup has to match this spelling.
         */
        scan_action_initiated(2141014425955L),
        Search_Serial_No_List_Fetch_Success(2141178850648L),
        action_pause_kiosk_initiated(2141173177156L),
        deprovision_action_inititated(2141611446209L),
        scan_action_success(2141014425925L),
        complete_wipe_action_confirmed(2141014425941L),
        stop_lost_mode_action_failure(2141014426003L),
        clear_passcode_action_confirmed(2141014425945L),
        Login_Success(2141067863420L),
        deprovision_action_success(2141654452179L),
        stop_lost_mode_action_success(2141014426001L),
        locate_device_address_data_fetch_failed(2141014426083L),
        Search_Serial_No_List_Fetch_Failure(2141178850912L),
        corporate_wipe_action_failure(2141014425987L),
        MAA_Enabled_Account_User(2141127127569L),
        locate_device_action_failure(2141014426029L),
        action_resume_kiosk_initiated(2141173177902L),
        remote_control_action_confirmed(2141014426073L),
        Login_First_Time_App_Login(2141067863060L),
        stop_lost_mode_action_initiated(2141014426009L),
        device_command_history_update(2141014426071L),
        Search_Bar_Cancelled(2141178851120L),
        redirected_to_apple_maps(2141014426095L),
        Remote_View_Session_Status_Success(2141257740819L),
        shutdown_action_confirmed(2141014426037L),
        remote_view_action_initiated(2141014426011L),
        remote_alarm_action_initiated(2141014425959L),
        mdm_side_menu_action(2141014425637L),
        shutdown_action_success(2141014426039L),
        Remote_View_Session_Status_Failure(2141257741065L),
        remote_alarm_action_success(2141014425977L),
        /**
         * Active_Device_Tracking belongs to MDM, not to Device_Tracking, so it reports group
         * 2141014425635 rather than 2141178245543.
         */
        Active_Device_Tracking(2141149271016L),
        location_history_btn_clicked(2141137976148L),
        deprovision_action_confirmed(2141654452175L),
        device_action_fetch_success(2141014426061L),
        locate_device_refresh_btn_clicked(2141014426091L),
        remote_view_action_failure(2141014426017L),
        locate_device_action_initiated(2141014426019L),
        Search_Bar_Clicked(2141178851112L),
        reset_passcode_action_confirmed(2141014425947L),
        complete_wipe_action_failure(2141014425983L),
        Remote_Control_Session_Status_Failure(2141257740813L),
        shutdown_action_failure(2141014426051L),
        action_resume_kiosk_confirmed(2141174692290L),
        remote_alarm_action_failure(2141014425979L),
        enable_lost_mode_action_confirmed(2141014425949L),
        restart_device_action_initiated(2141014425971L),
        Google_Map_View_Loaded(2141014426085L),
        complete_wipe_action_success(2141014425981L),
        device_command_history_fetch_success(2141014426065L),
        device_command_history_fetch_failure(2141014426067L),
        Add_Error_Data_To_SnackBar_Values(2141123171605L),
        device_detail_fetch_success(2141014426057L),
        location_thumbnail_load_success(2141139550190L),
        Search_IMEI_List_Fetch_Failure(2141178850642L),
        remote_lock_action_initiated(2141014425957L),
        Dc_Cloud_User_Sign_In(2141074154083L),
        device_detail_fetch_failure(2141014426059L),
        locate_device_action_success(2141014426027L),
        shutdown_action_initiated(2141014426035L),
        OSM_Map_View_Loaded(2141014426087L),
        deprovision_action_failure(2141654454953L),
        Wipe_Options_Api_Failure(2141653792965L),
        Wipe_Options_Api_Success(2141653792961L),
        Msp_Redirection_View_Opened(2141067863158L),
        corporate_wipe_action_initiated(2141014425963L),
        location_history_load_success(2141137992996L),
        Remote_Control_Session_Status_Success(2141257740525L),
        Open_In_GMaps_Clicked(2141014426089L),
        Login_First_Time_App_Open(2141067863056L),
        remote_view_action_success(2141014426015L),
        iOS_Home_Tabbar_loaded(2141155765859L),
        action_pause_kiosk_confirmed(2141174692286L),
        Recent_Command_Api_Failure(2141654475774L),
        reset_passcode_action_failure(2141014425995L),
        corporate_wipe_action_confirmed(2141014425943L),
        Signout_Success(2141067863608L),
        Signout_Failure(2141067863668L),
        Delete_Account_Clicked(2141074150805L),
        scan_action_confirmed(2141014425921L),
        device_group_fetch_failed(2141014426033L),
        reset_passcode_action_success(2141014425993L),
        Location_Send_Notification_Button_Tapped(2141653794091L),
        action_resume_kiosk_success(2141173178076L),
        complete_wipe_action_initiated(2141014425961L),
        Search_IMEI_List_Fetch_Success(2141178850506L),
        remote_control_action_success(2141014426077L),
        locate_device_map_view_loaded(2141014426097L),
        clear_passcode_action_initiated(2141014425965L),
        Login_Failed(2141067863534L),
        redirected_to_google_maps(2141014426093L),
        devices_list_fetch_failure(2141014426055L),
        remote_control_action_failure(2141014426079L),
        remote_lock_action_success(2141014425973L),
        Sign_In_With_Apple_Button_Clicked(2141103503013L),
        action_resume_kiosk_failure(2141173178478L),
        clear_passcode_action_success(2141014425989L),
        locate_device_address_data_fetch_success(2141014426081L),
        clear_passcode_action_failure(2141014425991L),
        Relogin_Button_From_Msp_Clicked(2141067863276L),
        device_action_fetch_failure(2141014426063L),
        Cloud_Login_Button_Clicked(2141067863154L),
        enable_lost_mode_action_success(2141014425997L),
        enable_lost_mode_action_failure(2141014425999L),
        remote_viewer_launched_successfully(2141246646747L),
        enable_lost_mode_action_initiated(2141014425969L),
        Search_Email_List_Fetch_Failure(2141178850408L),
        Multi_App_Account_SignIn(2141165011010L),
        action_pause_kiosk_success(2141173177906L),
        locate_device_action_confirmed(2141014426023L),
        remote_control_action_initiated(2141014426075L),
        remote_view_action_confirmed(2141014426013L),
        remote_lock_action_failure(2141014425975L),
        Contact_Support_From_Msp_Clicked(2141067863412L),
        Search_Email_List_Fetch_Success(2141178850200L),
        stop_lost_mode_action_confirmed(2141014425951L),
        restart_device_action_success(2141014426005L),
        devices_list_fetch_success(2141014426053L),
        location_thumbnail_load_failed(2141139551014L),
        remote_alarm_action_confirmed(2141014425929L),
        corporate_wipe_action_success(2141014425985L),
        restart_device_action_failure(2141014426007L),
        Mdm_Cloud_User_Sign_In(2141074154283L),
        Search_Device_List_Fetch_Success(2141178849736L),
        mdm_detail_page_view_success(2141014425639L),
        reset_passcode_action_initiated(2141014425967L),
        location_history_load_failed(2141137993208L),
        device_group_fetch_success(2141014426031L),
        device_action_in_progress(2141014426069L),
        scan_action_failure(2141014425927L),
        remote_lock_action_confirmed(2141014425923L),
        Detail_Page_Opened_From_Search(2141203581939L),
        Recent_Command_Api_Success(2141654475220L),
        restart_device_action_confirmed(2141014425953L),
        action_pause_kiosk_failure(2141173178080L),
        Search_Device_List_Fetch_Failure(2141178850194L);

        /**
         * The same final-field rule applies here: the id is set once per constant and exposed
         * unchanged.
         */
        public final long eventId;

        MDM(long eventId)
        {
            this.eventId = eventId;
        }
        @Override
        public long getValue()
        {
            return eventId;
        }
        @Override
        public long getGroupId()
        {
            // Every MDM constant returns 2141014425635. For example, scan_action_initiated has
            // event id 2141014425955 and this group.
            return 2141014425635L;
        }
    }
    /**
     * Device_Range constants are not declared in the order of the ranges their names mention.
     * values() and ordinal() follow declaration order, so Device_Range_500_to_1000 has ordinal 0
     * and Device_Range_1_to_500 has ordinal 4. No method here turns a device count into a
     * constant.
     */
    public enum Device_Range implements EventProtocol {
        Device_Range_500_to_1000(2141234589304L),
        Device_Range_Greater_Than_10k(2141234590100L),
        Device_Range_1500_to_2000(2141234589556L),
        Device_Range_2500_to_3000(2141234589766L),
        Device_Range_1_to_500(2141234589308L),
        Device_Range_3000_to_4000(2141234589902L),
        Device_Range_4000_to_5000(2141234589906L),
        Device_Range_1000_to_1500(2141234589552L),
        Device_Range_2000_to_2500(2141234589560L),
        Device_Range_5000_to_10000(2141234590092L);

        public final long eventId;

        Device_Range(long eventId)
        {
            this.eventId = eventId;
        }
        @Override
        public long getValue()
        {
            return eventId;
        }
        @Override
        public long getGroupId()
        {
            // All ten Device_Range constants report 2141234588858.
            return 2141234588858L;
        }
    }
    /**
     * Install_Referrer holds source-style constants such as Menubar_QR alongside outcome-style
     * constants such as Service_Disconnected. All of them share one group id.
     */
    public enum Install_Referrer implements EventProtocol {
        Menubar_Icon(2141261262831L),
        Mobileapp_QR(2141261262607L),
        Service_Disconnected(2141261381539L),
        Menubar_QR(2141261262839L),
        Feature_Store_Icon(2141261262209L),
        Error_In_Referral(2141261382357L),
        Service_Not_Available(2141261381535L),
        Feature_Not_Supported(2141261382105L),
        Mobileapp_Icon(2141261262385L),
        Other_Source(2141261388749L),
        Feature_Store_QR(2141261389065L);

        public final long eventId;

        Install_Referrer(long eventId)
        {
            this.eventId = eventId;
        }
        @Override
        public long getValue()
        {
            return eventId;
        }
        @Override
        public long getGroupId()
        {
            // Every Install_Referrer constant returns 2141261261860.
            return 2141261261860L;
        }
    }
    /**
     * Demo_Login uses the same pattern as the other enums. Its constructor stores the id, and the
     * two overrides return that id and a fixed group.
     */
    public enum Demo_Login implements EventProtocol {
        Register_For_Demo_Clicked(2141203580514L),
        Create_Account_Popup_Opened(2141203600559L),
        AP_Remote_Config_Demo_Key_Fetch_Error(2141204048963L),
        Demo_Registration_Failure(2141203580997L),
        /**
         * Demo_enable_usage_tracking_status and Demo_disable_usage_tracking_status are separate
         * constants with separate ids. The enum carries no on/off value, so a caller picks one or
         * the other.
         */
        Demo_enable_usage_tracking_status(2141507240330L),
        AP_Remote_Config_Demo_Key_Fetch_Success(2141204048969L),
        Submit_Demo_Request_Clicked(2141203581713L),
        Settings_View_Demo_Registration_Success(2141203581301L),
        Create_Account_Clicked(2141203581445L),
        Demo_disable_usage_tracking_status(2141507240326L),
        Settings_View_Register_Demo_Clicked(2141203581161L),
        Signup_Education_Explored(2141261252618L),
        Demo_Login_Success(2141261256656L),
        Exit_Demo_Clicked(2141203580645L),
        Demo_Registration_Success(2141203580991L),
        Try_Demo_Clicked(2141203580120L),
        Share_Url_Button_Clicked(2141203581449L),
        Copy_Url_Button_Clicked(2141203581533L),
        Settings_View_Register_Demo_Close_Button_Clicked(2141203581537L),
        Settings_View_Demo_Registration_Failure(2141203581305L);

        public final long eventId;

        Demo_Login(long eventId)
        {
            this.eventId = eventId;
        }
        @Override
        public long getValue()
        {
            return eventId;
        }
        @Override
        public long getGroupId()
        {
            // Every Demo_Login constant returns 2141203580114 as its group.
            return 2141203580114L;
        }
    }
    /**
     * Scope_Enhancement has three constants, and values() lists them as Completed, Failed,
     * Initiated. That is declaration order, not the order of any process.
     */
    public enum Scope_Enhancement implements EventProtocol {
        Scope_Enhancement_Completed(2141256960940L),
        Scope_Enhancement_Failed(2141256961226L),
        Scope_Enhancement_Initiated(2141256953946L);

        public final long eventId;

        Scope_Enhancement(long eventId)
        {
            this.eventId = eventId;
        }
        @Override
        public long getValue()
        {
            return eventId;
        }
        @Override
        public long getGroupId()
        {
            // All three constants report group 2141256952438. For example,
            // Scope_Enhancement_Initiated has event id 2141256953946 and this group.
            return 2141256952438L;
        }
    }
    /**
     * Remote_Control is distinct from MDM's Remote_Control_Session_Status_* constants. Those
     * report MDM's group, while these four report 2141257751329.
     */
    public enum Remote_Control implements EventProtocol {
        Session_Started(2141257751563L),
        Session_End_Request_Cancelled(2141257757317L),
        Session_Ended(2141257751569L),
        Role_Change_Accepted(2141257757895L);

        public final long eventId;

        Remote_Control(long eventId)
        {
            this.eventId = eventId;
        }
        @Override
        public long getValue()
        {
            return eventId;
        }
        @Override
        public long getGroupId()
        {
            return 2141257751329L;
        }
    }
    /**
     * License_Edition_Tracking is the last category. User_License_Expired is grouped with the
     * license-type constants and shares their group id.
     */
    public enum License_Edition_Tracking implements EventProtocol {
        Mdm_Free_License_User(2141074182595L),
        Mdm_Registered_Professional_License_User(2141074183299L),
        Mdm_Trial_License_User(2141074182795L),
        User_License_Expired(2141119163010L),
        Mdm_Registered_Standard_License_User(2141074183861L),
        Mdm_Unknown_License_User(2141074187345L);

        public final long eventId;

        License_Edition_Tracking(long eventId)
        {
            this.eventId = eventId;
        }
        @Override
        public long getValue()
        {
            return eventId;
        }
        @Override
        public long getGroupId()
        {
            // Every License_Edition_Tracking constant returns 2141074182397. For example,
            // Mdm_Free_License_User has event id 2141074182595 and this group.
            return 2141074182397L;
        }
    }

}
