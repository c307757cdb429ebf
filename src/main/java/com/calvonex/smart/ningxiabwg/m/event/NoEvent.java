/*
 * Carries one int, fixed at construction and read through getNum.
 */
package com.calvonex.smart.ningxiabwg.m.event;

public class NoEvent{
    private int num;
    public NoEvent(int num){
        this.num = num;
    }
    public int getNum(){
        return num;
    }
}
