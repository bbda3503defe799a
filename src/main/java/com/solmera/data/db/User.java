/*
 * greenDAO entity stored by UserDao, with a nullable Long key and three text fields; the DAO reads
 * and writes it only through these accessors.
 */
package com.solmera.data.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * The logged-in user's short profile: picture url, name, department name.
 */
@Entity
public class User {
    /**
     * A Long rather than a long, so null can mean the user has no row yet. UserDao then leaves the
     * key unbound, and SQLite assigns one.
     */
    @Id
    private Long id;
    private String user_pic;
    private String user_name;
    private String user_dep_name;

    public User() {
    }

    /**
     * UserDao.readEntity calls this constructor with its arguments in column order (id, pic, name,
     * department name), so reordering the parameters would swap fields silently.
     */
    public User(Long id, String user_pic, String user_name, String user_dep_name) {
        this.id = id;
        this.user_pic = user_pic;
        this.user_name = user_name;
        this.user_dep_name = user_dep_name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUser_pic() {
        return user_pic;
    }

    public void setUser_pic(String user_pic) {
        this.user_pic = user_pic;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_dep_name() {
        return user_dep_name;
    }

    public void setUser_dep_name(String user_dep_name) {
        this.user_dep_name = user_dep_name;
    }
}
