/*
 * Builds one shared instance of each Apptics core service on first use and hands the same
 * instances to the services that depend on them. A caller sets appContext once; each lazy property
 * then reads it the first time it is used, directly or through the values it depends on. Reading a
 * high-level value builds its whole chain. For example, the first read of appticsNetwork builds
 * retrofit, retrofitWithCallTimeout and its client, jwtManager, appticsDeviceManager with the
 * database, preferences and tracking state, and then appticsUserManager. Kotlin's default lazy is
 * synchronized, so each value is built at most once even when threads race.
 */
package com.zoho.apptics.core.di

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import androidx.room.Room
import com.zoho.apptics.core.AppticsDB
import com.zoho.apptics.core.AppticsModuleUpdates
import com.zoho.apptics.core.CrashListener
import com.zoho.apptics.core.MIGRATION_1_2
import com.zoho.apptics.core.MIGRATION_2_3
import com.zoho.apptics.core.MIGRATION_3_4
import com.zoho.apptics.core.SyncManager
import com.zoho.apptics.core.device.AppticsDeviceManager
import com.zoho.apptics.core.device.AppticsDeviceManagerImpl
import com.zoho.apptics.core.device.AppticsDeviceTrackingStateImpl
import com.zoho.apptics.core.engage.EngagementManager
import com.zoho.apptics.core.exceptions.AppticsUncaughtExceptionHandler
import com.zoho.apptics.core.exceptions.ExceptionManager
import com.zoho.apptics.core.exceptions.ExceptionManagerImpl
import com.zoho.apptics.core.feedback.FeedbackManager
import com.zoho.apptics.core.getBaseUrl
import com.zoho.apptics.core.jwt.AppticsJwtManager
import com.zoho.apptics.core.jwt.FreshTokenGenerator
import com.zoho.apptics.core.jwt.TokenRefresher
import com.zoho.apptics.core.lifecycle.LifeCycleDispatcher
import com.zoho.apptics.core.migration.AppticsMigration
import com.zoho.apptics.core.network.AppticsLoggingInterceptor
import com.zoho.apptics.core.network.AppticsNetwork
import com.zoho.apptics.core.network.AppticsNetworkImpl
import com.zoho.apptics.core.remotelogging.RemoteLogsManager
import com.zoho.apptics.core.user.AppticsUserManager
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

/**
 * The object keeps a Context in a static field, which this lint check would otherwise flag.
 */
@SuppressLint("StaticFieldLeak")
internal object AppticsCoreGraph {
    /**
     * Must be assigned before any lazy value that needs it is first read. Otherwise Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appContext: Context
    /**
     * Checks the lateinit field without reading it, so calling it never throws.
     */
    fun isInitialized() = this::appContext.isInitialized
    val appticsMigration: AppticsMigration by lazy { createAppticsMigration() }

    val appticsDB: AppticsDB by lazy {
        // Room runs the registered migrations in sequence. A version-1 file is upgraded by 1→2,
        // then 2→3, then 3→4. If an upgrade has no registered path, the build fails unless a
        // fallback is configured.
        Room.databaseBuilder(appContext, AppticsDB::class.java, "apptics-core.db").addMigrations(MIGRATION_1_2)
            .addMigrations(
                MIGRATION_2_3
            ).addMigrations(MIGRATION_3_4).build()
    }
    val corePreference: SharedPreferences by lazy { createCorePreference() }

    val retrofit: Retrofit by lazy { createRetrofit() }

    /**
     * Same base URL as retrofit, but it uses the client with a two-second whole-call limit. Both
     * instances go to AppticsNetworkImpl.
     */
    val retrofitWithCallTimeout: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(appContext.getBaseUrl())
            .client(okHttpClientWithCallTimeout)
            .build()
    }
    val jwtManager: AppticsJwtManager by lazy { createJwtManager() }
    val appticsDeviceTrackingState: AppticsDeviceTrackingStateImpl by lazy { createAppticsDeviceTrackingState() }

    /**
     * Shares the same retrofit, appticsDB and corePreference instances with the other managers
     * built here.
     */
    val appticsDeviceManager: AppticsDeviceManager by lazy {
        AppticsDeviceManagerImpl(
            appContext,
            retrofit,
            appticsDB,
            jwtManager,
            appticsDeviceTrackingState,
            appticsMigration,
            corePreference
        )
    }

    val appticsUserManager: AppticsUserManager by lazy { createAppticsUserManager() }
    val appticsNetwork: AppticsNetwork by lazy {
        AppticsNetworkImpl(
            retrofit,
            retrofitWithCallTimeout,
            jwtManager,
            appticsDeviceManager,
            appticsUserManager
        )
    }

    val appticsEngagementManager: EngagementManager by lazy {
        createAppticsEngagementManager()
    }

    /**
     * Gets the same appticsDeviceManager and appticsUserManager instances that appticsNetwork
     * holds.
     */
    val appticsExceptionManager: ExceptionManager by lazy {
        ExceptionManagerImpl(
            appContext,
            appticsDB,
            appticsNetwork,
            appticsDeviceManager,
            appticsUserManager,
            appticsDeviceTrackingState,
            corePreference
        )
    }

    val appticsFeedbackManager: FeedbackManager by lazy {
        createAppticsFeedbackManager()
    }

    val remoteLogsManager: RemoteLogsManager by lazy {
        createRemoteLogsManager()
    }

    val appticsModuleUpdates: AppticsModuleUpdates by lazy {
        createAppticsModuleUpdates()
    }

    /**
     * Reading this first also builds the exception, engagement and remote-log managers.
     */
    val syncManager: SyncManager by lazy {
        SyncManager(
            corePreference,
            appticsDeviceTrackingState,
            appticsExceptionManager,
            appticsEngagementManager,
            remoteLogsManager
        )
    }

    /**
     * Reading the dispatcher pulls in syncManager and, through it, most of the graph.
     */
    val appticsLifeCycleDispatcher: LifeCycleDispatcher by lazy {
        LifeCycleDispatcher(
            appContext,
            appticsEngagementManager,
            appticsModuleUpdates,
            syncManager
        )
    }

    internal val tokenGenerator: FreshTokenGenerator by lazy { createTokenGenerator() }
    internal val tokenRefresher: TokenRefresher by lazy { createTokenRefresher() }

    /**
     * callTimeout covers the whole call, from connect through reading the body. A call still
     * running after 2 seconds fails with an InterruptedIOException.
     */
    internal val okHttpClientWithCallTimeout: OkHttpClient by lazy {
        OkHttpClient.Builder().callTimeout(2, TimeUnit.SECONDS)
            .addInterceptor(AppticsLoggingInterceptor()).build()
    }

    /**
     * No call timeout is set, so only OkHttp's per-phase defaults apply.
     */
    internal val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor(AppticsLoggingInterceptor()).build()
    }

    // Handler that was installed before Apptics registered its own.
    internal val systemExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
    /**
     * systemExceptionHandler above is not lazy. It is read once, when this object is first
     * touched, before this handler is created.
     */
    val appticsUncaughtExceptionHandler: AppticsUncaughtExceptionHandler by lazy { createAppticsUncaughtExceptionHandler() }

    val crashListener: CrashListener by lazy { createCrashListener() }

}
