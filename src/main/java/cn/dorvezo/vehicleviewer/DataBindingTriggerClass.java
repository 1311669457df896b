/*
 * Empty class with no members, fields or behaviour.
 */
package cn.dorvezo.vehicleviewer;

public class DataBindingTriggerClass {
}
