/*
 * Carries one int update value, set in the constructor and only read afterwards.
 */
package com.calvonex.smart.ningxiabwg.m.event;

public class DbUpdateEvent {
    private int update;
    public DbUpdateEvent(int update){
        this.update = update;
    }
    public int getUpdate(){
        return update;
    }
}
