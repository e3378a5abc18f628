/*
 * Stand-in for the app-lock SDK's settings style (com.zoho.applock.SettingsViewType): plain rows
 * with dividers, or one rounded card.
 */
package com.zoho.applock;

public enum SettingsViewType {
    Default,
    RoundedCard
}
