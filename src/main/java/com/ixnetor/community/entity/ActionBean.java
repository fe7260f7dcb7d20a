/*
 * Mutable holder for one character action resource, with a getter and setter for each field and no
 * other logic. The setters do no checks, so any value, null included, can be stored. edition is
 * the only numeric field and reads as 0 when it was never set, while every string field reads as
 * null.
 */
package com.ixnetor.community.entity;

/**
 * 角色动作（斗趣动作）资源：raid 动作 id，raname 名称，resfile 资源文件，edition 版本，day/night 昼夜资源
 */
public class ActionBean {
    private String raid;
    private String rapid;
    private String ratid;
    private String nature;
    private String raname;
    private String resfile;
    private int edition;
    private String day;
    private String night;
    private String md5;

    public String getRaid() {
        return raid;
    }

    public void setRaid(String raid) {
        this.raid = raid;
    }

    public String getRapid() {
        return rapid;
    }

    public void setRapid(String rapid) {
        this.rapid = rapid;
    }

    public String getRatid() {
        return ratid;
    }

    public void setRatid(String ratid) {
        this.ratid = ratid;
    }

    public String getNature() {
        return nature;
    }

    public void setNature(String nature) {
        this.nature = nature;
    }

    public String getRaname() {
        return raname;
    }

    public void setRaname(String raname) {
        this.raname = raname;
    }

    public String getResfile() {
        return resfile;
    }

    public void setResfile(String resfile) {
        this.resfile = resfile;
    }

    public int getEdition() {
        return edition;
    }

    public void setEdition(int edition) {
        this.edition = edition;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getNight() {
        return night;
    }

    public void setNight(String night) {
        this.night = night;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
