/*
 * Stand-in for the Sunmi woyou printer SDK's callback type (only named as a parameter type).
 */
package woyou.aidlservice.jiuiv5;

public interface PrinterCallback {
}
