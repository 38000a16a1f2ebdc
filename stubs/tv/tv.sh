#!/bin/sh
# Stand-in for the TV (a device, not rebuilt here): runs tvstub.TvStandIn (src/) in a network
# namespace of its own, joined to this host by a veth pair: host end 10.77.0.1/24, TV 10.77.0.2/24.
# Only that test network is reached. Needs root and iproute2.
#   tv.sh start <classpath> <log file>   makes the network if need be, starts the TV, waits for it
#   tv.sh off                            stops the TV program; the network stays
#   tv.sh stop                           stops the TV and removes the network
NS=yidian-tv
case "$1" in
start)
	"$0" off
	if ! ip netns list | grep -qw $NS; then
		ip netns add $NS || exit 1
		ip link add ytv-host type veth peer name ytv-tv
		ip link set ytv-tv netns $NS
		ip addr add 10.77.0.1/24 brd + dev ytv-host
		ip link set ytv-host up
		ip netns exec $NS ip addr add 10.77.0.2/24 brd + dev ytv-tv
		ip netns exec $NS ip link set ytv-tv up
		ip netns exec $NS ip link set lo up
	fi
	: > "$3"
	ip netns exec $NS java -cp "$2" tvstub.TvStandIn 10.77.0.2 tv.video,tv.settings >> "$3" 2>&1 &
	for i in $(seq 150); do
		grep -q '^ready' "$3" && exit 0
		sleep 0.1
	done
	exit 1
	;;
off)
	if ip netns list | grep -qw $NS; then
		for pid in $(ip netns pids $NS); do kill "$pid"; done
		for i in $(seq 50); do
			[ -z "$(ip netns pids $NS)" ] && break
			sleep 0.1
		done
	fi
	exit 0
	;;
stop)
	"$0" off
	ip netns del $NS 2>/dev/null
	ip link del ytv-host 2>/dev/null
	exit 0
	;;
esac
echo "usage: $0 start <classpath> <log> | off | stop" >&2
exit 2
