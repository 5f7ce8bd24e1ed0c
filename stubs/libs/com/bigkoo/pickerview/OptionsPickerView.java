// Stand-in for the Android-PickerView library: the options picker; the app only declares a field of this type.
package com.bigkoo.pickerview;

public class OptionsPickerView {
}
