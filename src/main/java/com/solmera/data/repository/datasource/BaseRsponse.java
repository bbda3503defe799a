/*
 * Minimal response type whose success test compares its code field to 1.
 */
package com.solmera.data.repository.datasource;

public class BaseRsponse {

     public int code;

     public boolean isSuccess(){
          return code == 1;
     }
}
