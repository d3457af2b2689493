/*
 * Five load states used as plain enum constants, with no fields or methods.
 */
package com.ld.sdk.active.ui.fragment;

enum LoadState {
    Normal, Loading, NoMore, NoNetWork, NetWorkError
}
