// Stand-in for ByteDance's GBCommonSDK init config (unserved SDK): the package channel.
package com.bytedance.ttgame.tob.common.host.api.config;

public class InitConfig {

    private final String packageChannel;

    private InitConfig(String packageChannel) {
        this.packageChannel = packageChannel;
    }

    public String getPackageChannel() {
        return packageChannel;
    }

    public static class Builder {
        private String packageChannel;

        public Builder packageChannel(String channel) {
            packageChannel = channel;
            return this;
        }

        public InitConfig build() {
            return new InitConfig(packageChannel);
        }
    }
}
