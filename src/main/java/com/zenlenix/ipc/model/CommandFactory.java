/*
 * Builds a CommandModel for a numeric command code. The code is matched to a Command constant, and
 * the given value is stored in a map under that constant's name, which becomes the command's
 * operate.data. Command maps each name to its code, with ModifyHost at 0x0001 and the rest
 * counting up from 0x1001. For example, getCommandModel(0x1002, true) yields cmd 4098 and data
 * {"EnableLog": true}.
 */
package com.zenlenix.ipc.model;

import java.util.HashMap;

public class CommandFactory {

    /**
     * cmd must be a code listed in Command: an unknown code makes getByValue return null, and
     * switching on null throws NullPointerException before the method returns.
     */
    public static CommandModel getCommandModel(int cmd,Object value){
        CommandModel commandModel = new CommandModel(cmd);
        HashMap<String,Object> data = new HashMap<>();
        Command command = Command.getByValue(cmd);
        // Every case stores value under the constant's own name; RnDebugConfig and MediaTalkConfig
        // have no case, so for them data stays an empty map.
        switch (command){
            case ModifyHost:
                data.put(Command.ModifyHost.name(),value);
                break;
            case VideoCache:
                data.put(Command.VideoCache.name(),value);
                break;
            case EnableLog:
                data.put(Command.EnableLog.name(),value);
                break;
            case ShowClassName:
                data.put(Command.ShowClassName.name(),value);
                break;
            case CheckMemoryLeak:
                data.put(Command.CheckMemoryLeak.name(),value);
                break;
            case PrintActionName:
                data.put(Command.PrintActionName.name(),value);
                break;
            case EnableMQTTLog:
                data.put(Command.EnableMQTTLog.name(),value);
                break;
            case EnablePlaySDKLog:
                data.put(Command.EnablePlaySDKLog.name(),value);
                break;
            case EnableEventReport:
                data.put(Command.EnableEventReport.name(),value);
                break;
            case ShowErrorHUDRemind:
                data.put(Command.ShowErrorHUDRemind.name(),value);
                break;
            case ShowAddEventWindow:
                data.put(Command.ShowAddEventWindow.name(),value);
                break;
            case ForceAHEncryption:
                data.put(Command.ForceAHEncryption.name(),value);
                break;
            case ForceMTS:
                data.put(Command.ForceMTS.name(),value);
                break;
            case ShowDoKit:
                data.put(Command.ShowDoKit.name(),value);
                break;
            case EnableStreamFlag:
                data.put(Command.EnableStreamFlag.name(),value);
                break;
            case EnableDebug:
                data.put(Command.EnableDebug.name(),value);
                break;
            case EnableRnIp:
                data.put(Command.EnableRnIp.name(),value);
                break;
            case EnableWriteLogToIpconfig:
                data.put(Command.EnableWriteLogToIpconfig.name(),value);
                break;
            case MediaIpv6:
                data.put(Command.MediaIpv6.name(),value);
                break;
            case MediaToolDismissTime:
                data.put(Command.MediaToolDismissTime.name(),value);
                break;
        }
        // The map fills operate.data, which the int constructor leaves null.
        commandModel.operate.data = data;
        return commandModel;
    }

    /**
     * Codes are hex literals, so 0x1009 is followed by 0x1010 (decimal 4105, then 4112), and
     * 0x1006 is not listed.
     */
    public enum Command {

        ModifyHost(0x0001),

        VideoCache(0x1001),
        EnableLog(0x1002),
        ShowClassName(0x1003),
        CheckMemoryLeak(0x1004),
        PrintActionName(0x1005),
        EnableMQTTLog(0x1007),
        EnablePlaySDKLog(0x1008),
        EnableEventReport(0x1009),
        ShowErrorHUDRemind(0x1010),
        ShowAddEventWindow(0x1011),
        ForceAHEncryption(0x1012),
        ForceMTS(0x1013),
        ShowDoKit(0x1014),
        EnableStreamFlag(0x1015),
        EnableDebug(0x1016),
        EnableRnIp(0x1017),
        EnableWriteLogToIpconfig(0x1018),
        RnDebugConfig(0x1019),
        MediaTalkConfig(0x1020),
        MediaIpv6(0x1021),
        MediaToolDismissTime(0x1022),
        ;

        public int value;

        private Command(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Linear scan over values(); returns the first constant with a matching code, or null when
         * none matches.
         */
        public static Command getByValue(int value) {
            for (Command command : Command.values()) {
                if (command.getValue() == value) {
                    return command;
                }
            }
            return null;
        }
    }
}
