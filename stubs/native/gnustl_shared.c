/*
 * Stand-in for libgnustl_shared.so, the GNU C++ runtime that the device build ships for its native
 * libraries. LcdApplication loads it by name; here the stand-in libraries are plain C and need no
 * C++ runtime, so the library holds nothing.
 */
int gnustl_shared_stand_in = 1;
