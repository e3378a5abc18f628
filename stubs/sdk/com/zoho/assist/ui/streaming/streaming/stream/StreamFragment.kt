/*
 * Stand-in for the remote-assist SDK's stream view
 * (com.zoho.assist.ui.streaming.streaming.stream.StreamFragment): holds the renderer of the shared
 * screen, none while no session is shown.
 */
package com.zoho.assist.ui.streaming.streaming.stream

import androidx.fragment.app.Fragment

import com.zoho.asissttechnician.drawing.ScreenShareRenderer

class StreamFragment : Fragment() {
    companion object {
        var renderer: ScreenShareRenderer? = null
    }
}
