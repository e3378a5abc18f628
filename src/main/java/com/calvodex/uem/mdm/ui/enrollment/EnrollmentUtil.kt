/*
 * Builds styled text that describes an enrollment template's assignment: who it targets, an
 * optional group and an optional management mode. There are four variants, a bold one-paragraph
 * "summary" and a colour-highlighted multi-line "gist", each produced both as an Android Spannable
 * and as a Compose AnnotatedString. Every builder makes the same choice: a fixed default sentence
 * when no user is assigned and there is no directory assignment, otherwise a user sentence
 * followed by optional group and mode sentences. Highlight ranges are found with lastIndexOf on
 * the composed text. The object keeps no state; each call reads only the TemplateInfo fields and
 * the context's resources.
 */
package com.calvodex.uem.mdm.ui.enrollment

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.core.content.ContextCompat
import com.calvodex.uem.mdm.R
import com.calvodex.uem.mdm.helper.featuresconfig.FeaturesConfig
import com.calvodex.uem.module.mdm.constants.MDMConstants

object EnrollmentUtil {

    /**
     * Reads the persisted flag from FeaturesConfig on every call; nothing is cached here.
     */
    fun isEnrollmentAvailable(): Boolean = FeaturesConfig.persistedEnrollmentAvailable

   /**
    * Joins the user, group and mode sentences with single spaces and bolds the inserted values.
    * Every span uses SPAN_EXCLUSIVE_EXCLUSIVE, so text appended after a span's end does not widen
    * that bold range.
    */
   fun getTemplateSummaryAsSpannable(templateInfo: TemplateInfo, context: Context): Spannable {
       var summary = SpannableStringBuilder()
       // 14 is the character count of the literal "Staged devices" (6 + 1 space + 7), used as the
       // end offset of the highlighted range.
       val defaultTemplateSize = 14
       // The default sentence is used only when both conditions hold. A directory assignment with
       // an empty user name still takes the user branch and shows "Directory Users".
       if(templateInfo.assignedUserName.isEmpty() && !templateInfo.isUserAssignedViaAD)
       {
           summary = SpannableStringBuilder(context.getString(R.string.mdm_enrollment_template_assignement_sentence_default))
           // The default string resource must contain the exact literal "Staged devices", because
           // the bold range starts at its last occurrence and runs 14 characters.
           val deviceBoldStatus = summary.lastIndexOf("Staged devices")
           summary.setSpan(
               StyleSpan(Typeface.BOLD),
               deviceBoldStatus,
               deviceBoldStatus + defaultTemplateSize,
               Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
           )
       }else{
           var assignment_rule_string = templateInfo.assignedUserName
           // The directory flag replaces any assigned user name with the fixed label.
           if(templateInfo.isUserAssignedViaAD){
               assignment_rule_string = "Directory Users"
           }
           // The label fills the resource's placeholder. The builder is still empty, so indexes
           // found in this string match indexes in summary.
           val user_assignment_string = String.format(context.getString(R.string.mdm_enrollment_template_assignement_sentence_user), assignment_rule_string)

           summary.append(user_assignment_string)

           // Searching from the end finds the last occurrence of the label. If the resource text
           // after the placeholder repeated the label, that later copy would be bolded instead.
           val user_begin_bold_status = user_assignment_string.lastIndexOf(assignment_rule_string)
           val user_end_bold_status = user_begin_bold_status + assignment_rule_string.length
           summary.setSpan(
               StyleSpan(Typeface.BOLD),
               user_begin_bold_status,
               user_end_bold_status,
               Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
           )

           // The group sentence is appended after a space, and its bold range is searched in the
           // whole builder. Example: with a 30-character user sentence and group "Sales", the
           // space sits at 30 and lastIndexOf returns a start of 31 or more, with end = start + 5.
           if(templateInfo.assignedGroupName.isNotEmpty()){
               val group_assignment_string = String.format(context.getString(R.string.mdm_enrollment_template_assignement_sentence_group), templateInfo.assignedGroupName)

               summary.append(" $group_assignment_string")

               val group_begin_bold_status = summary.lastIndexOf(templateInfo.assignedGroupName)
               val group_end_bold_status = group_begin_bold_status + templateInfo.assignedGroupName.length
               summary.setSpan(
                   StyleSpan(Typeface.BOLD),
                   group_begin_bold_status,
                   group_end_bold_status,
                   Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
               )
           }
           // A managementType of 0 skips the mode sentence. Any value other than the two constants
           // maps to an empty label and is skipped as well.
           if(templateInfo.managementType!=0){
               val managementTypeText = when(templateInfo.managementType){
                   MDMConstants.APIConstants.FULL_DEVICE_MANAGEMENT-> "Full Device Management"
                   MDMConstants.APIConstants.WORKSPACE_MANAGEMENT -> "Workspace Management"
                   else-> ""
               }
               if(managementTypeText.isNotEmpty()) {
                   val mode_assignment_string = String.format(context.getString(R.string.mdm_enrollment_template_assignement_sentence_mode), managementTypeText)
                   summary.append(" $mode_assignment_string")

                   val active_begin_bold_status = summary.lastIndexOf(managementTypeText)
                   val active_end_bold_status = active_begin_bold_status + managementTypeText.length
                   summary.setSpan(
                       StyleSpan(Typeface.BOLD),
                       active_begin_bold_status,
                       active_end_bold_status,
                       Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                   )
               }
           }
       }
       // The mutable builder itself is returned as the Spannable, with its spans attached.
       return summary
    }

    /**
     * Gist form of the summary. It uses different string resources, shorter mode labels and
     * newline separators, and it colours the values with the primary text colour instead of
     * bolding them. The colours come from two other resource packages.
     */
    fun getTemplateGistAsSpannable(templateInfo: TemplateInfo, context: Context): Spannable {
        var summary = SpannableStringBuilder()
        val defaultTemplateSize = 14
        if(templateInfo.assignedUserName.isEmpty() && !templateInfo.isUserAssignedViaAD)
        {
            summary = SpannableStringBuilder(context.getString(R.string.mdm_enrollment_template_assignement_sentence_default))
            // In the default branch the whole sentence first gets the tertiary colour. A
            // primary-colour span is then layered over the "Staged devices" range.
            summary.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, com.calvodex.uem.uisdk.R.color.text_tertiary)),
                0,
                summary.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val deviceBoldStatus = summary.lastIndexOf("Staged devices")
            summary.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, com.calvodex.uem.mdmmsp.R.color.text_primary)),
                deviceBoldStatus,
                deviceBoldStatus + defaultTemplateSize,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }else{
            // The user branch sets no tertiary base span; only the inserted values receive a
            // colour span.
            var assignment_rule_string = templateInfo.assignedUserName
            if(templateInfo.isUserAssignedViaAD){
                assignment_rule_string = "Directory Users"
            }
            // The gist uses the assignement_user resource rather than the sentence_user one that
            // the summary uses.
            val user_assignment_string = String.format(context.getString(R.string.mdm_enrollment_template_assignement_user), assignment_rule_string)

            summary.append(user_assignment_string)

            val user_begin_bold_status = user_assignment_string.lastIndexOf(assignment_rule_string)
            val user_end_bold_status = user_begin_bold_status + assignment_rule_string.length
            summary.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, com.calvodex.uem.mdmmsp.R.color.text_primary)),
                user_begin_bold_status,
                user_end_bold_status,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            if(templateInfo.assignedGroupName.isNotEmpty()){
                val group_assignment_string = String.format(context.getString(R.string.mdm_enrollment_template_assignement_group), templateInfo.assignedGroupName)

                // The newline puts the group clause on its own line, and the name is then located
                // in the whole builder as in the summary.
                summary.append("\n$group_assignment_string")

                val group_begin_bold_status = summary.lastIndexOf(templateInfo.assignedGroupName)
                val group_end_bold_status = group_begin_bold_status + templateInfo.assignedGroupName.length
                summary.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, com.calvodex.uem.mdmmsp.R.color.text_primary)),
                    group_begin_bold_status,
                    group_end_bold_status,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            if(templateInfo.managementType!=0){
                val managementTypeText = when(templateInfo.managementType){
                    // The gist uses the short labels "Full Device" and "Workspace"; the summary
                    // uses the labels ending in "Management".
                    MDMConstants.APIConstants.FULL_DEVICE_MANAGEMENT-> "Full Device"
                    MDMConstants.APIConstants.WORKSPACE_MANAGEMENT -> "Workspace"
                    else-> ""
                }
                if(managementTypeText.isNotEmpty()) {
                    val mode_assignment_string = String.format(context.getString(R.string.mdm_enrollment_template_assignement_mode), managementTypeText)
                    // The mode clause also starts on a new line, and its label is searched in the
                    // full builder text.
                    summary.append("\n$mode_assignment_string")

                    val active_begin_bold_status = summary.lastIndexOf(managementTypeText)
                    val active_end_bold_status = active_begin_bold_status + managementTypeText.length
                    summary.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(context, com.calvodex.uem.mdmmsp.R.color.text_primary)),
                        active_begin_bold_status,
                        active_end_bold_status,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }
        return summary
    }

    /**
     * Compose counterpart of getTemplateSummaryAsSpannable. Each sentence is split into a plain
     * prefix, a bold middle and a plain suffix, and the pieces are appended in order. Indexes are
     * therefore computed within each local sentence rather than the growing builder.
     */
    fun getTemplateSummaryAsAnnotatedString(templateInfo: TemplateInfo, context: Context): AnnotatedString {
        val builder = androidx.compose.ui.text.AnnotatedString.Builder()
        val defaultTemplateSize = 14
        val boldStyle = SpanStyle(fontWeight = FontWeight.Bold)
        if(templateInfo.assignedUserName.isEmpty() && !templateInfo.isUserAssignedViaAD)
        {
            // The local summary here is a plain String; only the builder carries styling.
            val summary = context.getString(R.string.mdm_enrollment_template_assignement_sentence_default)
            val deviceBoldStatus = summary.lastIndexOf("Staged devices")

            // The sentence is cut at the index of "Staged devices", so the resource must contain
            // that literal for the three substrings to line up.
            builder.append(summary.substring(0, deviceBoldStatus))
            // withStyle pushes boldStyle, runs the append, then pops the style, so only these 14
            // characters are bold.
            builder.withStyle(boldStyle) {
                append(
                    summary.substring(
                        deviceBoldStatus,
                        deviceBoldStatus + defaultTemplateSize
                    )
                )
            }
            // Appends whatever follows the 14 bold characters, which is empty if the literal ends
            // the sentence.
            builder.append(summary.substring(deviceBoldStatus + defaultTemplateSize))
        }else{
            var assignment_rule_string = templateInfo.assignedUserName
            if(templateInfo.isUserAssignedViaAD){
                assignment_rule_string = "Directory Users"
            }
            val user_assignment_string = String.format(context.getString(R.string.mdm_enrollment_template_assignement_sentence_user), assignment_rule_string)

            // This index is relative to user_assignment_string alone, which is also the first text
            // appended to the builder.
            val user_begin_bold_status = user_assignment_string.lastIndexOf(assignment_rule_string)

            builder.append(user_assignment_string.substring(0, user_begin_bold_status))
            builder.withStyle(boldStyle){
                append(user_assignment_string.substring(user_begin_bold_status, user_begin_bold_status + assignment_rule_string.length))
            }
            // The suffix starts right after the bold label, so prefix, label and suffix together
            // reproduce the formatted sentence unchanged.
            builder.append(user_assignment_string.substring(user_begin_bold_status + assignment_rule_string.length))

            if(templateInfo.assignedGroupName.isNotEmpty()){
                val group_assignment_string = String.format(context.getString(R.string.mdm_enrollment_template_assignement_sentence_group), templateInfo.assignedGroupName)

                // The leading space is part of the local string. It lands in the plain prefix, and
                // the search index already accounts for it.
                val summary = " $group_assignment_string"

                // The search covers only this group sentence, not the text built so far, so an
                // earlier occurrence of the group name cannot be picked.
                val group_begin_bold_status = summary.lastIndexOf(templateInfo.assignedGroupName)

                builder.append(summary.substring(0, group_begin_bold_status))
                builder.withStyle(boldStyle){
                    append(summary.substring(group_begin_bold_status, group_begin_bold_status + templateInfo.assignedGroupName.length))
                }
                builder.append(summary.substring(group_begin_bold_status + templateInfo.assignedGroupName.length))
            }

            // Same mapping as the Spannable summary. Unknown non-zero types add nothing.
            if(templateInfo.managementType!=0){
                val managementTypeText = when(templateInfo.managementType){
                    MDMConstants.APIConstants.FULL_DEVICE_MANAGEMENT-> "Full Device Management"
                    MDMConstants.APIConstants.WORKSPACE_MANAGEMENT -> "Workspace Management"
                    else-> ""
                }
                if(managementTypeText.isNotEmpty()) {
                    val mode_assignment_string = String.format(context.getString(R.string.mdm_enrollment_template_assignement_sentence_mode), managementTypeText)
                    // The mode sentence also gets a leading space, keeping the output identical to
                    // the Spannable summary's text.
                    val summary = " $mode_assignment_string"

                    val active_begin_bold_status = summary.lastIndexOf(managementTypeText)

                    builder.append(summary.substring(0, active_begin_bold_status))
                    builder.withStyle(boldStyle){
                        append(summary.substring(active_begin_bold_status, active_begin_bold_status + managementTypeText.length))
                    }
                    builder.append(summary.substring(active_begin_bold_status + managementTypeText.length))
                }
            }
        }
        return builder.toAnnotatedString()
    }

    /**
     * Compose counterpart of getTemplateGistAsSpannable, with the same resources, short labels and
     * newline separators. Unlike the Spannable gist, the default branch applies no tertiary colour
     * to the whole sentence; only the highlighted range is styled.
     */
    fun getTemplateGistAsAnnotatedString(templateInfo: TemplateInfo, context: Context): AnnotatedString {
        val builder = androidx.compose.ui.text.AnnotatedString.Builder()
        val defaultTemplateSize = 14
        // The primary colour is resolved once from the context and wrapped in a Compose Color,
        // then reused for every highlighted range.
        val highlightStyle = SpanStyle(color = Color(ContextCompat.getColor(context, com.calvodex.uem.mdmmsp.R.color.text_primary)))
        if(templateInfo.assignedUserName.isEmpty() && !templateInfo.isUserAssignedViaAD)
        {
            val summary = context.getString(R.string.mdm_enrollment_template_assignement_sentence_default)
            val deviceBoldStatus = summary.lastIndexOf("Staged devices")

            // The prefix before "Staged devices" is appended with no style, so it takes whatever
            // colour the caller's text uses.
            builder.append(summary.substring(0, deviceBoldStatus))
            builder.withStyle(highlightStyle) {
                append(
                    summary.substring(
                        deviceBoldStatus,
                        deviceBoldStatus + defaultTemplateSize
                    )
                )
            }
            builder.append(summary.substring(deviceBoldStatus + defaultTemplateSize))
        }else{
            var assignment_rule_string = templateInfo.assignedUserName
            if(templateInfo.isUserAssignedViaAD){
                assignment_rule_string = "Directory Users"
            }
            // Uses the gist's assignement_user resource, matching getTemplateGistAsSpannable.
            val user_assignment_string = String.format(context.getString(R.string.mdm_enrollment_template_assignement_user), assignment_rule_string)

            val user_begin_bold_status = user_assignment_string.lastIndexOf(assignment_rule_string)

            builder.append(user_assignment_string.substring(0, user_begin_bold_status))
            builder.withStyle(highlightStyle){
                append(user_assignment_string.substring(user_begin_bold_status, user_begin_bold_status + assignment_rule_string.length))
            }
            builder.append(user_assignment_string.substring(user_begin_bold_status + assignment_rule_string.length))

            if(templateInfo.assignedGroupName.isNotEmpty()){
                val group_assignment_string = String.format(context.getString(R.string.mdm_enrollment_template_assignement_group), templateInfo.assignedGroupName)

                // The newline prefix puts the group clause on its own line. Because it sits inside
                // the local string, the search index includes it.
                val summary = "\n$group_assignment_string"

                val group_begin_bold_status = summary.lastIndexOf(templateInfo.assignedGroupName)

                builder.append(summary.substring(0, group_begin_bold_status))
                builder.withStyle(highlightStyle){
                    append(summary.substring(group_begin_bold_status, group_begin_bold_status + templateInfo.assignedGroupName.length))
                }
                builder.append(summary.substring(group_begin_bold_status + templateInfo.assignedGroupName.length))
            }

            if(templateInfo.managementType!=0){
                val managementTypeText = when(templateInfo.managementType){
                    MDMConstants.APIConstants.FULL_DEVICE_MANAGEMENT-> "Full Device"
                    MDMConstants.APIConstants.WORKSPACE_MANAGEMENT -> "Workspace"
                    else-> ""
                }
                if(managementTypeText.isNotEmpty()) {
                    val mode_assignment_string = String.format(context.getString(R.string.mdm_enrollment_template_assignement_mode), managementTypeText)
                    // The mode clause is prefixed with a newline. The short label is located
                    // within this local sentence only.
                    val summary = "\n$mode_assignment_string"

                    val active_begin_bold_status = summary.lastIndexOf(managementTypeText)

                    builder.append(summary.substring(0, active_begin_bold_status))
                    builder.withStyle(highlightStyle){
                        append(summary.substring(active_begin_bold_status, active_begin_bold_status + managementTypeText.length))
                    }
                    builder.append(summary.substring(active_begin_bold_status + managementTypeText.length))
                }
            }
        }
        // The immutable AnnotatedString is built from everything appended across the branches
        // above.
        return builder.toAnnotatedString()
    }
}
