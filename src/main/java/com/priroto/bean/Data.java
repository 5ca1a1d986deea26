/*
 * Holds one seat record as sent by the server, with every field kept as a String, including ids,
 * flags and positions.
 */
package com.priroto.bean;

public class Data {
    /**
     * id : 9
     * seat_state : 1
     * no : 1
     * online : 0
     * computer_ip : 192.168.0.133
     * computer_id : 1
     * posx : 0
     * posy : 0
     */

    public String id;
    public String seat_state;
    public String no;
    /**
     * seat_area and score are not in the sample above, so they stay null when the server omits
     * them.
     */
    public String seat_area;
    public String online;
    public String computer_ip;
    public String computer_id;
    public String posx;
    public String posy;
    public String score;

}
