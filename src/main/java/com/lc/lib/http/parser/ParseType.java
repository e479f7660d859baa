/*
 * Int constants, declared inside an annotation type, that select parse types.
 */
package com.lc.lib.http.parser;

public @interface ParseType {

    int Default = 0;
    int Saas = 2;
    int Dms = 3;
    int Iot = 4;
    int Smb = 5;

    int SaasStream = 6;
    int SaasLcd = 7;
    int Civil = 8;
}
