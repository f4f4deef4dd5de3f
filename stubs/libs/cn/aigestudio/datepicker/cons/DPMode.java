// Stand-in for the aigestudio DatePicker library: the pick mode of a DatePicker. SINGLE picks one
// day per tap.
package cn.aigestudio.datepicker.cons;

public enum DPMode {
    SINGLE
}
