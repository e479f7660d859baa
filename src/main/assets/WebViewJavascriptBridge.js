// The page side of BridgeWebView's message bridge: handlers that the app calls by name, and a
// queue of answers that the app fetches when signalled.
(function () {
    if (window.WebViewJavascriptBridge) { return; }
    var handlers = {};
    var queue = [];
    var frame = document.createElement('iframe');
    frame.style.display = 'none';
    document.documentElement.appendChild(frame);
    function send(message) {
        queue.push(message);
        frame.src = 'yy://__QUEUE_MESSAGE__/';
    }
    window.WebViewJavascriptBridge = {
        registerHandler: function (name, handler) { handlers[name] = handler; },
        _fetchQueue: function () {
            var json = JSON.stringify(queue);
            queue = [];
            frame.src = 'yy://return/_fetchQueue/' + encodeURIComponent(json);
        },
        _handleMessageFromNative: function (json) {
            var message = JSON.parse(json);
            var handler = handlers[message.handlerName];
            if (!handler) { return; }
            handler(message.data, function (responseData) {
                if (message.callbackId) {
                    send({ responseId: message.callbackId, responseData: responseData });
                }
            });
        }
    };
    document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));
})();
