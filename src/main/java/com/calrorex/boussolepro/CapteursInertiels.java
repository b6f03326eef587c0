/*
 * Receives orientation, accelerometer and proximity events from the platform sensor service and
 * keeps their latest values in fields read through getters. A caller invokes one or more of the
 * startListening methods with a Context, and each one registers this same listener for the first
 * sensor of its type. onSensorChanged tells events apart by comparing event.sensor with the stored
 * sensor references. Accelerometer samples are also integrated along x into a speed and a
 * displacement, and proximity is reported relative to the first nonzero reading. stopListening
 * detaches the listener from all of its sensors at once.
 */
package com.calrorex.boussolepro;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.List;

public class CapteursInertiels implements SensorEventListener {
    /**
     * Replaced by every start method and by sensorsAvailable, so stopListening unregisters through
     * whichever manager was set last.
     */
    private SensorManager capteur_manager;
    private Sensor capteur_ori;
    private Sensor capteur_acc;
    private Sensor capteur_pro;

    private double yaw = 0.0;
    private double pitch = 0.0;
    private double roll = 0.0;

    private double acc_x = 0.0;
    private double acc_y = 0.0;
    private double acc_z = 0.0;
    /**
     * Neither speed_x nor move_x is ever reset in this class, so both keep accumulating for the
     * object's lifetime, including across a stop and a later start.
     */
    private double speed_x = 0.0;
    private double move_x = 0.0;

    private double deltime = 0.0;
    /**
     * Nanosecond timestamp of the previous accelerometer event, held as a double so the
     * subtraction and division yield fractional seconds.
     */
    private double timebefore = 0.0;

    private double proximity = 0.0;
    private double proximity_offset = 0.0;


    /**
     * False until the first accelerometer event, which only records a baseline timestamp and
     * acceleration, so integration starts with the second event.
     */
    private boolean initialized = false;

    public double getAcc_x() {
        return this.acc_x;
    }
    public double getAcc_y() {
        return  this.acc_y;
    }
    public double getAcc_z() {
        return  this.acc_z;
    }
    public double getYaw() { return  this.yaw ; }
    public double getPitch() { return  this.pitch ; }
    public double getRoll() { return  this.roll ; }
    /**
     * Returns the current reading minus the first nonzero reading. For example, an offset of 5 and
     * a current reading of 3 give -2. Before any proximity event it returns 0.
     */
    public double getProximity() { return  this.proximity-this.proximity_offset ; }
    public double getX() { return this.move_x; }


    /**
     * Builds one line per sensor of any type, numbered from 0. Two sensors give the header
     * followed by sensor0:<name> and sensor1:<name>. With no sensors, only the header line is
     * returned.
     */
    public String sensorsAvailable(Context myapp) {
        int i = 0;
        String stringlist = "Sensors list\n";
        capteur_manager = (SensorManager) myapp.getSystemService(Context.SENSOR_SERVICE);
        List<Sensor> listSensors = capteur_manager.getSensorList(Sensor.TYPE_ALL); // liste des capteurs
        if (listSensors.size() > 0){
            for (Sensor s : listSensors) {
                stringlist += "sensor" + i +":"+ s.getName()+ "\n";
                i++;
            }
        }
        return stringlist ;
    }

    public void startListeningOrientation(Context myapp) {
        // ecouter les capteurs d'orientation
        capteur_manager = (SensorManager) myapp.getSystemService(Context.SENSOR_SERVICE);
        List<Sensor> listSensors = capteur_manager.getSensorList(Sensor.TYPE_ORIENTATION); // liste des capteurs
        // Only the first orientation sensor listed is used. With none, capteur_ori stays null and
        // orientation fields stay 0.
        if (listSensors.size() > 0){
            capteur_ori = listSensors.get(0);
            capteur_manager.registerListener(this, capteur_ori, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }
    public void startListeningAcceleration(Context myapp) {
        // ecouter les capteurs d'acceleration
        capteur_manager = (SensorManager) myapp.getSystemService(Context.SENSOR_SERVICE);
        List<Sensor> listSensors = capteur_manager.getSensorList(Sensor.TYPE_ACCELEROMETER); // liste des capteurs
        // With no accelerometer, the acceleration, speed and position values all stay 0.
        if (listSensors.size() > 0){
            capteur_acc = listSensors.get(0);
            capteur_manager.registerListener(this, capteur_acc, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void startListeningProximity(Context myapp) {
        // ecouter les capteurs de proximite
        capteur_manager = (SensorManager) myapp.getSystemService(Context.SENSOR_SERVICE);
        List<Sensor> listSensors = capteur_manager.getSensorList(Sensor.TYPE_PROXIMITY); // liste des capteurs
        if (listSensors.size() > 0){
            capteur_pro = listSensors.get(0);
            capteur_manager.registerListener(this, capteur_pro, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void stopListening(){
        // Does nothing before any start method, since capteur_manager is still null. Any exception
        // from unregistering is ignored.
        try{
            // unregisterListener(this) removes every sensor this listener holds.
            if (capteur_manager != null) {
                capteur_manager.unregisterListener(this);
            }
        }
        catch(Exception ignored){}
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {    }

    public void onSensorChanged(SensorEvent event) {
        // Plain reference comparison against the registered sensors. A sensor whose start method
        // was never called leaves its field null, so its branch is never taken.
        if (event.sensor == this.capteur_ori) { // si c'est le capteur d'orientation
            this.yaw = event.values[0];
            this.pitch = event.values[1];
            this.roll = event.values[2];
        }

        if (event.sensor == this.capteur_acc) {
            if (this.initialized) {
                // deltime is in seconds; SensorEvent timestamps are in nanoseconds.
                // Position uses the old speed and the old acceleration before either is updated.
                // Example: speed 0, acc_x 2, deltime 3 gives move_x += 9, then speed_x = 6.
                this.deltime = (event.timestamp - this.timebefore) / 1e9;
                this.move_x = this.move_x + this.speed_x * this.deltime + 0.5 * this.acc_x * this.deltime * this.deltime;
                this.speed_x = this.speed_x + this.acc_x * this.deltime;
                this.timebefore = event.timestamp;
                // The new acceleration is stored only after integrating, so it drives the next
                // interval rather than this one.
                this.acc_x = event.values[0];
                this.acc_y = event.values[1];
                this.acc_z = event.values[2];
            } else {
                this.timebefore = event.timestamp;
                this.acc_x = event.values[0];
                this.acc_y = event.values[1];
                this.acc_z = event.values[2];
                this.initialized = true;
            }
        }
        if (event.sensor == this.capteur_pro) {
            // The offset is taken from the first reading. If that reading is 0, the offset stays 0
            // and is taken again from the next event.
            if (this.proximity_offset==0.0){
                this.proximity_offset =  event.values[0];
            }
            this.proximity =  event.values[0];
        }
    }
}
