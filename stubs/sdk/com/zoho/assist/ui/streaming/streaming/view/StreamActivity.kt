/*
 * Stand-in for the remote-assist SDK's session screen
 * (com.zoho.assist.ui.streaming.streaming.view.StreamActivity): a plain screen that the
 * notification and the picture-in-picture window open.
 */
package com.zoho.assist.ui.streaming.streaming.view

import android.app.Activity

class StreamActivity : Activity()
