/*
 * Carries one int, fixed at construction and read through getNum.
 */
package com.calvonex.smart.ningxiabwg.m.event;

public class BleNoEvent{
    private int num;
    public BleNoEvent(int num){
        this.num = num;
    }
    public int getNum(){
        return num;
    }
}
